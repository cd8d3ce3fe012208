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
      final String var_type = this.adData.getType();
      final String var_link = AdManager.buildAdUrl(this.manager, this.adData.getLink(), var_type, this.adData.getCategoryId(), this.adData.getId());
      final int var_cid = this.adData.getCategoryId();
      final int var_adid = this.adData.getId();
      final String var_name = this.adData.getName();
      final String param_h = var_link.replace("#adid", Integer.toString(this.adData.getId())).replace("#cid", Integer.toString(this.adData.getCategoryId()));
      Bundle extras = null;
      if (var_type.equals("open") || var_type.equals("regist")
          || var_type.equals("install")) {
        extras = new Bundle();
        extras.putString("Name", var_name);
        extras.putString("Type", var_type);
        extras.putInt("Cid", var_cid);
        extras.putInt("Id", var_adid);
        extras.putString("Link", param_h);
        extras.putInt("ProductType", AdConfig.defaultProductType);
      }
      if (var_type.equals("open")) {
        intent = new Intent(this.manager.context.getApplicationContext(), AdActivity.class);
        extras.putInt("Action", 0);
        intent.putExtras(extras);
      }
      else if (var_type.equals("regist")) {
        intent = new Intent(this.manager.context.getApplicationContext(), AdActivity.class);
        extras.putInt("Action", 0);
        intent.putExtras(extras);
      }
      else if (var_type.equals("install")) {
        extras.putInt("userdownload", AdConfig.downloadMode);
        intent = new Intent(this.manager.context.getApplicationContext(), AdActivity.class);
        extras.putInt("Action", 1);
        intent.putExtras(extras);
      }
      else if (var_type.equals("call")) {
        final String url = this.adData.getLink();
        if (PhoneNumberUtils.isGlobalPhoneNumber(url))
        {
          if (!this.manager.permissionChecker.canCall)
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
          else
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + url));
        }
      }
      if (intent != null)
        this.manager.context.startActivity(intent);
    }
  }

}
