/*
 * Parses a push-message XML stream with SAX and passes each "message" element to
 * AdManager.showPushNotification when the element ends. startElement builds a fresh NotifyMessage
 * from the element's attributes, leaving absent ones null or zero, and endElement passes that same
 * object on. Load failures and parse errors are only logged.
 */
package com.cyrevan.ads;

import android.util.Log;

import com.cyrevan.sdk.AdManager;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @(#) NotifyMessageHandler
 * @Description Parses the push message XML and passes each message to AdManager to be shown.
 */

public final class NotifyMessageHandler extends DefaultHandler implements DataLoader {
  /**
   * Replaced at each message start, so an object already passed on is not changed by later
   * parsing.
   */
  private NotifyMessage message = new NotifyMessage();

  @Override
  public final void onFailure() {
    Log.e("NotifyMessageHandler", "load ad space data failure");
  }

  @Override
  public final void onLoaded(InputStream is) {
    try {
      final SAXParserFactory spf = SAXParserFactory.newInstance();
      // Namespace awareness makes the parser fill localName, which both element callbacks compare
      // against.
      spf.setNamespaceAware(true);
      try {
        // External entities are switched off where the parser supports it; otherwise parsing goes
        // ahead with its defaults.
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (Exception e) {
        // parser does not support these features
      }
      // Errors thrown from the callbacks, such as a NumberFormatException from a non-numeric cid
      // or id, reach the catch below and end parsing; messages already passed on stay passed on.
      spf.newSAXParser().parse(is, this);
    }
    catch (Exception e) {
      Log.e("NotifyMessageHandler", e.getMessage(), e);
    }
  }

  @Override
  public final void endElement(String uri, String localName, String name) {
    // End tags with other names are ignored.
    if (localName.equals("message"))
      AdManager.getInstance().showPushNotification(this.message);
  }

  @Override
  public final void startElement(String uri, String localName, String name, Attributes attributes) {
    if (localName.equals("message")) {
      this.message = new NotifyMessage();
      // getIndex returns -1 for a missing attribute, so absent fields keep their defaults.
      int index = attributes.getIndex("title");
      if (index >= 0) {
        this.message.title = attributes.getValue("title");
      }
      index = attributes.getIndex("method");
      if (index >= 0) {
        this.message.method = attributes.getValue("method");
      }
      index = attributes.getIndex("content");
      if (index >= 0) {
        this.message.content = attributes.getValue("content");
      }
      index = attributes.getIndex("link");
      if (index >= 0) {
        this.message.link = attributes.getValue("link");
      }
      index = attributes.getIndex("type");
      if (index >= 0) {
        this.message.type = attributes.getValue("type");
      }
      index = attributes.getIndex("cid");
      if (index >= 0) {
        this.message.cid = Integer.parseInt(attributes.getValue("cid"));
      }
      index = attributes.getIndex("id");
      if (index >= 0) {
        this.message.id = Integer.parseInt(attributes.getValue("id"));
      }

    }
  }
}
