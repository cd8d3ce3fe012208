package com.cyrevan.ads;

import java.io.Serializable;

/**
 * One ad of an ad-space reply: what it shows and what a click on it does.
 */
public final class AdData implements Serializable {

  /**
   * Serializable so that AdSpaceDataHandler can put it into a Bundle under "data".
   */
  private final int id;
  private final int categoryId;
  private final String type;
  private final String name;
  /**
   * link and borderColor are the only fields that can change after construction.
   */
  private String link;
  private int borderColor;
  private final String horizontalText;
  private final String verticalText;

  /**
   * AdSpaceDataHandler passes 0 for a missing id, cid or bordercolor, and "" for a missing text.
   */
  public AdData(int id, int categoryId, String type, String name, String link, int borderColor,
      String horizontalText, String verticalText) {
    this.id = id;
    this.categoryId = categoryId;
    this.type = type;
    this.name = name;
    this.link = link;
    this.borderColor = borderColor;
    this.horizontalText = horizontalText;
    this.verticalText = verticalText;
  }

  public final int getId() {
    return id;
  }

  public final int getCategoryId() {
    return categoryId;
  }

  public final String getType() {
    return type;
  }

  public final String getName() {
    return name;
  }

  public final String getLink() {
    return link;
  }

  public final void setLink(String link) {
    this.link = link;
  }

  public final int getBorderColor() {
    return borderColor;
  }

  public final void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }

  public final String getHorizontalText() {
    return horizontalText;
  }

  public final String getVerticalText() {
    return verticalText;
  }
}
