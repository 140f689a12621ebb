/*
 * A plain mutable holder with no logic: each field has one getter and one setter, and nothing
 * checks the ints. An instance is filled through the setters and then read by whoever applies it.
 */
package com.lanvadex.nativetemplate;

/**
 * Colors and background resources TopOnNativeRender applies to a template. Every value starts at
 * 0, which means "not set": the layout keeps its own color or background.
 */
public class NativeTemplateStyle {

  /**
   * The two text fields hold color ints, not resource ids. Because 0 counts as "not set", fully
   * transparent (0x00000000) cannot be requested as a text color.
   */
  private int primaryTextColor;
  private int secondaryTextColor;
  /**
   * This field and the three after it hold drawable resource ids. Android never assigns 0 as a
   * valid id, which is what lets 0 mean "not set" here.
   */
  private int backgroundResources;
  private int callToActionBackgroundResource;
  private int iconBackgroundResource;
  private int templateViewBackgroundResource;

  public int getPrimaryTextColor() {
    return primaryTextColor;
  }

  public void setPrimaryTextColor(int primaryTextColor) {
    this.primaryTextColor = primaryTextColor;
  }

  public int getSecondaryTextColor() {
    return secondaryTextColor;
  }

  public void setSecondaryTextColor(int secondaryTextColor) {
    this.secondaryTextColor = secondaryTextColor;
  }

  public int getBackgroundResources() {
    return backgroundResources;
  }

  public void setBackgroundResources(int backgroundResources) {
    this.backgroundResources = backgroundResources;
  }

  public int getCallToActionBackgroundResource() {
    return callToActionBackgroundResource;
  }

  public void setCallToActionBackgroundResource(int callToActionBackgroundResource) {
    this.callToActionBackgroundResource = callToActionBackgroundResource;
  }

  public int getIconBackgroundResource() {
    return iconBackgroundResource;
  }

  public void setIconBackgroundResource(int iconBackgroundResource) {
    this.iconBackgroundResource = iconBackgroundResource;
  }

  public int getTemplateViewBackgroundResource() {
    return templateViewBackgroundResource;
  }

  public void setTemplateViewBackgroundResource(int templateViewBackgroundResource) {
    this.templateViewBackgroundResource = templateViewBackgroundResource;
  }
}
