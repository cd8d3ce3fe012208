package com.cyrevan.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cyrevan.sdk.AdSpace;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the getadspace.ashx reply: its config element sets the settings the server decides,
 * and each ad element goes to the AdSpace's handler as AdData under "data".
 *
 * <pre>
 * &lt;adspace&gt;
 *   &lt;config state="1" adenabled="1" downloadmode="1" downloadbutton="..." refresh="60"
 *           pushmode="1" upgradeversion="-1" upgradeinfo="..." upgradelink="..."/&gt;
 *   &lt;ad id="1" cid="2" type="open" name="..." link="..." bordercolor="#ff0000"
 *       htext="..." vtext="..."/&gt;
 * &lt;/adspace&gt;
 * </pre>
 */
public final class AdSpaceDataHandler extends DefaultHandler implements DataLoader {

  private final AdSpace space;

  public AdSpaceDataHandler(AdSpace space) {
    this.space = space;
  }

  /**
   * Only logs. AdConfig and configLoaded stay as they were.
   */
  @Override
  public final void onFailure() {
    Log.e("AdSpaceDataHandler", "load ad space data failure");
  }

  @Override
  public final void onLoaded(InputStream is) {
    try {
      final SAXParserFactory spf = SAXParserFactory.newInstance();
      // Namespace awareness fills localName. Without it SAX may pass an empty localName, and
      // neither "config" nor "ad" would match.
      spf.setNamespaceAware(true);
      spf.newSAXParser().parse(is, this);
      // Reached only when the whole reply parsed. On an error, config values and ads already sent
      // before it stay in effect, but configLoaded is not set.
      AdConfig.configLoaded = true;
    }
    catch (Exception e) {
      // getMessage can be null; String.valueOf turns it into "null".
      Log.e("AdSpaceDataHandler", String.valueOf(e.getMessage()), e);
    }
  }

  /**
   * A missing attribute keeps the given default. A present value that is not a number, ""
   * included, throws NumberFormatException. That ends the parse and is caught in onLoaded.
   */
  private static int intValue(Attributes attributes, String name, int value) {
    final String text = attributes.getValue(name);
    return text == null ? value : Integer.parseInt(text);
  }

  private static String textValue(Attributes attributes, String name, String value) {
    final String text = attributes.getValue(name);
    return text == null ? value : text;
  }

  @Override
  public final void startElement(String uri, String localName, String name, Attributes attributes) {
    // Each setting falls back to its current value. A config holding only refresh="60" changes
    // refreshInterval alone.
    if (localName.equals("config")) {
      AdConfig.state = intValue(attributes, "state", AdConfig.state);
      AdConfig.adEnabled = intValue(attributes, "adenabled", AdConfig.adEnabled ? 1 : 0) == 1;
      AdConfig.downloadMode = intValue(attributes, "downloadmode", AdConfig.downloadMode);
      AdConfig.downloadButtonText = textValue(attributes, "downloadbutton", AdConfig.downloadButtonText);
      // refresh="0" turns the push poll timer off.
      AdConfig.refreshInterval = intValue(attributes, "refresh", AdConfig.refreshInterval);
      AdConfig.pushMode = intValue(attributes, "pushmode", AdConfig.pushMode);
      AdConfig.upgradeVersion = intValue(attributes, "upgradeversion", AdConfig.upgradeVersion);
      AdConfig.upgradeInfo = textValue(attributes, "upgradeinfo", AdConfig.upgradeInfo);
      AdConfig.upgradeLink = textValue(attributes, "upgradelink", AdConfig.upgradeLink);
    }
    else if (localName.equals("ad")) {
      final String border = attributes.getValue("bordercolor");
      final AdData data = new AdData(intValue(attributes, "id", 0), intValue(attributes, "cid", 0),
          textValue(attributes, "type", ""), textValue(attributes, "name", ""),
          textValue(attributes, "link", ""),
          border == null || border.length() == 0 ? 0 : Color.parseColor(border),
          textValue(attributes, "htext", ""), textValue(attributes, "vtext", ""));
      // Each ad goes out as its own message, in document order, as soon as its element is read.
      final Bundle bundle = new Bundle();
      bundle.putSerializable("data", data);
      final Message msg = this.space.handler.obtainMessage();
      msg.setData(bundle);
      this.space.handler.sendMessage(msg);
    }
  }
}
