/*
 * Turns one ad's data into an activity launch when run. It builds the ad URL through
 * AdManager.buildAdUrl and fills in its #adid and #cid placeholders. For the "open", "regist" and
 * "install" types it packs the ad fields into extras for AdActivity, with Action 0 for the first
 * two and Action 1 plus the download mode for "install". A "call" type whose link is a phone
 * number opens the dialer, or places the call directly when the manager's permission checker
 * reports canCall. Any other type, or a null ad, starts nothing.
 */
package com.cyrevan.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;

public final class AdActionRunnable implements Runnable {

  private final AdData adData;
  private AdManager manager;

  public AdActionRunnable(AdManager manager, AdData data) {
    this.manager = manager;
    this.adData = data;
  }

  @Override
  public final void run() {
    Intent intent = null;
    if (this.adData != null) {
      final String type = this.adData.getType();
      // Link, type, category and id go to buildAdUrl; any #adid and #cid placeholders left in its
      // result are replaced below.
      final String adUrl = AdManager.buildAdUrl(this.manager, this.adData.getLink(), type, this.adData.getCategoryId(), this.adData.getId());
      final int cid = this.adData.getCategoryId();
      final int adId = this.adData.getId();
      final String name = this.adData.getName();
      // Example: with id 12 and category 3, "...?a=#adid&c=#cid" becomes "...?a=12&c=3";
      // String.replace changes every occurrence.
      final String link = adUrl.replace("#adid", Integer.toString(this.adData.getId())).replace("#cid", Integer.toString(this.adData.getCategoryId()));
      Bundle extras = null;
      // Extras exist only for these three types, and the branches below call putInt on them, so a
      // new type that uses extras must be added here too.
      if (type.equals("open") || type.equals("regist")
          || type.equals("install")) {
        extras = new Bundle();
        extras.putString("Name", name);
        extras.putString("Type", type);
        extras.putInt("Cid", cid);
        extras.putInt("Id", adId);
        extras.putString("Link", link);
        extras.putInt("ProductType", AdConfig.defaultProductType);
      }
      if (type.equals("open")) {
        intent = new Intent(this.manager.context.getApplicationContext(), AdActivity.class);
        extras.putInt("Action", 0);
        intent.putExtras(extras);
      }
      else if (type.equals("regist")) {
        intent = new Intent(this.manager.context.getApplicationContext(), AdActivity.class);
        extras.putInt("Action", 0);
        intent.putExtras(extras);
      }
      else if (type.equals("install")) {
        extras.putInt("userdownload", AdConfig.downloadMode);
        intent = new Intent(this.manager.context.getApplicationContext(), AdActivity.class);
        extras.putInt("Action", 1);
        intent.putExtras(extras);
      }
      else if (type.equals("call")) {
        // The raw link, not the built URL, is tested as the phone number; a link that fails
        // isGlobalPhoneNumber leaves intent null, so nothing starts.
        final String url = this.adData.getLink();
        if (PhoneNumberUtils.isGlobalPhoneNumber(url))
        {
          if (!this.manager.permissionChecker.canCall)
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
          else
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + url));
        }
      }
      // Activities are started from the manager's own context, while the AdActivity intents are
      // built with the application context.
      if (intent != null)
        this.manager.context.startActivity(intent);
    }
  }

}
