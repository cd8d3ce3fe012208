package com.cyrevan.ads;

/**
 * A push message read from the attributes of a message element.
 */
public final class NotifyMessage {

  /**
   * 标题
   */
  public String title;
  public String method;

  /**
   * 内容
   */
  public String content;
  public String type;

  /**
   * 链接地址
   */
  public String link;
  /**
   * id and cid stay 0 when the element lacks those attributes.
   */
  public int id;

  public int cid;

}
