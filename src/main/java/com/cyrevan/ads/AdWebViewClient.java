/*
 * Intercepts every URL the ad web view would load. "tel:" links open the dialer. A URL tagged
 * "#install|name|cid|id", after URL decoding, becomes an AdActivity download request. Any other
 * URL is loaded in the same view after a tag "#cid|id|query", taken from it or from the original
 * URL, is stored as report fields on the AdWebView. While both stored ids are positive, every such
 * load raises the view's click count and reports event 4 through AdManager.
 */
package com.cyrevan.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;

import java.io.UnsupportedEncodingException;

final class AdWebViewClient extends WebViewClient {

  private AdWebView webView;

  AdWebViewClient(AdWebView wv) {
    this.webView = wv;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
    if (url.startsWith("tel:")) {
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
      this.webView.context.startActivity(intent);
    }
    else {
      // indexOf must be above zero, so the tag has to follow at least one character; a URL that
      // starts with "#install" is not treated as a download.
      if (url.indexOf("#install") > 0) {
        try {
          // Decoding failures are ignored and the undecoded URL is used as is.
          url = new String(URLUtil.decode(url.getBytes()), "UTF-8"); // 解码已编码的url.
        }
        catch (UnsupportedEncodingException e) {
        }
        catch (IllegalArgumentException e) {
        }
        String[] strs = url.split("#"); // url#install|name|0|0
        // A URL with more than one '#' splits into more than two parts and falls through to normal
        // loading.
        if (strs.length == 2) {
          strs = strs[1].split("\\|");
          // The tag needs exactly four '|' fields; the first is taken as the type.
          if (strs.length == 4) {
            String type = strs[0];
            String name = strs[1];
            int cid = 0;
            int id = 0;
            // id is only read when cid could be read
            try {
              cid = Integer.parseInt(strs[2]);
              id = Integer.parseInt(strs[3]);
            }
            catch (Exception e) {
            }
            String url2 = url.split("#")[0];

            Bundle extras = new Bundle();
            extras.putString("Name", name);
            extras.putString("Type", type);
            extras.putInt("Cid", cid);
            extras.putInt("Id", id);
            extras.putString("Link", url2);
            // Downloads started from a page always set userdownload to 1, whereas AdActionRunnable
            // takes it from AdConfig.downloadMode.
            extras.putInt("userdownload", 1);
            extras.putInt("Action", 1);
            extras.putInt("ProductType", AdConfig.defaultProductType);
            Intent it = new Intent(this.webView.context.getApplicationContext(), AdActivity.class);
            it.putExtras(extras);
            this.webView.context.startActivity(it);
            return true;
          }
        }
      }
      //因为会产生重定向,所以分析2个URL分析#getOriginalUrl
      String whatUrl = this.webView.getOriginalUrl();
      // A tag on the requested URL wins over one on the view's original URL, which is read because
      // redirects change the URL.
      if (url.indexOf("#") > 0)
        whatUrl = url;
      if (whatUrl != null && whatUrl.indexOf("#") > 0) {
        String[] strs = whatUrl.split("#");
        if (strs.length == 2) {
          strs = strs[1].split("\\|");
          if (strs.length == 3) {// ad extra params
            try {
              // If the id fails to parse, reportCid is already updated while reportId and
              // reportQuery keep their earlier values.
              this.webView.reportCid = Integer.parseInt(strs[0]);
              this.webView.reportId = Integer.parseInt(strs[1]);
              this.webView.reportQuery = strs[2];
            }
            catch (Exception e) {
            }
          }
        }
      }
      // The report fields stay on the view, so once a tagged URL has been seen every later load in
      // this view is counted and reported.
      if (this.webView.reportCid > 0 && this.webView.reportId > 0) {
        this.webView.clickCount += 1;
        final byte[] bs = url.getBytes();
        // Example: reportQuery "a=1" on the third click gives "a=1&clicknum=3&url=" followed by
        // the encoded bytes of the URL in the default charset.
        final String queryString = this.webView.reportQuery + "&clicknum=" + this.webView.clickCount
            + "&url=" + ByteEncoder.encode(bs, bs.length);
        AdManager.getInstance().reportEvent(4, queryString, this.webView.reportCid, this.webView.reportId, 0);
      }
      view.loadUrl(url);
    }
    return true;
  }

}
