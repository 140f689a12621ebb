/*
 * Renders one loaded native ad into a given container, either letting the ad SDK draw its own
 * express template or inflating a local layout and filling it from the ad's material.
 * renderAndShowAds drives the flow. For self-rendered ads, getResourceLayout picks a layout from
 * the main image's shape and, in dark mode, swaps in a dark style. bindSelfRenderView then looks
 * up the layout's views, applies that style, fills text, icon, media and logo, and records them in
 * the prepare info. Because the style and the looked-up views are instance state, that order
 * matters; the container is rendered and prepared last.
 */
package com.lanvadex.nativetemplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class TopOnNativeRender {

  /**
   * Same tag as NativeAdEventLogger, so render logs and event logs can be filtered together.
   */
  private static final String TAG = "MyAppTopOnNativeRender";
  private final NativeAd nativeAd;
  private final ATNativeAdView atNativeAdView;
  private final Context context;
  private final boolean isDark;
  /**
   * These view references are filled by bindSelfRenderView from the inflated layout. Any of them
   * may be null when the layout lacks that id, which is why the binding steps test them before
   * use.
   */
  private ViewGroup templateView;
  private ConstraintLayout background;
  private TextView titleView;
  private TextView descView;
  private TextView ctaView;
  private TextView adFromView;
  private FrameLayout iconArea;
  private FrameLayout contentArea;
  private ATNativeImageView logoView;
  /**
   * Read by applyStyles. getResourceLayout replaces it with a dark variant when isDark is set;
   * otherwise the initial instance stays.
   */
  private NativeTemplateStyle style = new NativeTemplateStyle();

  /**
   * Only stores its arguments; nothing is inflated or bound until renderAndShowAds runs.
   */
  public TopOnNativeRender(Context context, NativeAd nativeAd,
      ATNativeAdView atNativeAdView, boolean isDark) {
    this.context = context;
    this.nativeAd = nativeAd;
    this.atNativeAdView = atNativeAdView;
    this.isDark = isDark;
  }

  /**
   * Copies each non-zero style value onto its view. A zero value, or a view the layout lacks,
   * leaves whatever the layout XML set, so this has effect only after the view fields have been
   * looked up.
   */
  private void applyStyles() {
    if (style.getPrimaryTextColor() != 0) {
      if (titleView != null) {
        titleView.setTextColor(style.getPrimaryTextColor());
      }
    }
    if (style.getSecondaryTextColor() != 0) {
      if (descView != null) {
        descView.setTextColor(style.getSecondaryTextColor());
      }
    }
    if (style.getBackgroundResources() != 0) {
      if (background != null) {
        background.setBackgroundResource(style.getBackgroundResources());
      }
    }
    if (style.getCallToActionBackgroundResource() != 0) {
      if (ctaView != null) {
        ctaView.setBackgroundResource(style.getCallToActionBackgroundResource());
      }
    }
    if (style.getIconBackgroundResource() != 0) {
      if (iconArea != null) {
        iconArea.setBackgroundResource(style.getIconBackgroundResource());
      }
    }
    if (style.getTemplateViewBackgroundResource() != 0) {
      if (templateView != null) {
        templateView.setBackgroundResource(style.getTemplateViewBackgroundResource());
      }
    }
  }

  /**
   * Fills the inflated layout from the ad material and records each filled view in the prepare
   * info and in the click list passed to the SDK. Most parts hide their view when the material has
   * nothing for it.
   */
  private void bindSelfRenderView(Context context, ATNativeMaterial atNativeMaterial,
      View selfRenderView,
      ATNativePrepareInfo atNativePrepareInfo) {

    templateView = selfRenderView.findViewById(R.id.template_view);
    background = selfRenderView.findViewById(R.id.background);
    titleView = selfRenderView.findViewById(R.id.primary);
    descView = selfRenderView.findViewById(R.id.body);
    ctaView = selfRenderView.findViewById(R.id.cta);
    adFromView = null;
    iconArea = selfRenderView.findViewById(R.id.icon);
    contentArea = selfRenderView.findViewById(R.id.media_view);
    logoView = selfRenderView.findViewById(R.id.native_ad_logo);

    // Needs the view fields set just above, and getResourceLayout must already have chosen the
    // style.
    applyStyles();

    if (atNativePrepareInfo == null) {
      atNativePrepareInfo = new ATNativePrepareInfo();
    }
    // Only views that actually received content are added to this list.
    List<View> clickViews = new ArrayList<>();

    String title = atNativeMaterial.getTitle();
    if (titleView != null) {
      // A null or empty title hides the view with GONE, so it takes no space.
      if (!TextUtils.isEmpty(title)) {
        titleView.setText(title);
        atNativePrepareInfo.setTitleView(titleView);
        clickViews.add(titleView);
        titleView.setVisibility(View.VISIBLE);
      } else {
        titleView.setVisibility(View.GONE);
      }
    }

    String desc = atNativeMaterial.getDescriptionText();
    // Unlike the title, an empty description leaves the view visible with whatever text the layout
    // holds, and the view is not registered.
    if (descView != null && !TextUtils.isEmpty(desc)) {
      descView.setText(desc);
      atNativePrepareInfo.setDescView(descView);
      clickViews.add(descView);
    }

    View adIconView = atNativeMaterial.getAdIconView();
    String iconImageUrl = atNativeMaterial.getIconImageUrl();
    if (iconArea != null) {
      // Cleared first so that only the icon added below remains inside.
      iconArea.removeAllViews();
      // Created up front but attached only in the URL branch.
      ATNativeImageView adIconImageView = new ATNativeImageView(context);
      // A ready-made icon view from the material is preferred, then an image loaded from the icon
      // URL. With neither, INVISIBLE keeps the icon's space in the layout.
      if (adIconView != null) {
        iconArea.addView(adIconView);
        atNativePrepareInfo.setIconView(adIconView);
        clickViews.add(adIconView);
        iconArea.setVisibility(View.VISIBLE);
      } else if (!TextUtils.isEmpty(iconImageUrl)) {
        iconArea.addView(adIconImageView);
        adIconImageView.setImage(iconImageUrl);
        atNativePrepareInfo.setIconView(adIconImageView);
        clickViews.add(adIconImageView);
        iconArea.setVisibility(View.VISIBLE);
      } else {
        iconArea.setVisibility(View.INVISIBLE);
      }
    }

    String callToAction = atNativeMaterial.getCallToActionText();
    if (ctaView != null) {
      if (!TextUtils.isEmpty(callToAction)) {
        ctaView.setText(callToAction);
        atNativePrepareInfo.setCtaView(ctaView);
        clickViews.add(ctaView);
        ctaView.setVisibility(View.VISIBLE);
      } else {
        ctaView.setVisibility(View.GONE);
      }
    }

    View mediaContentView = atNativeMaterial.getAdMediaView(contentArea);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    if (contentArea != null) {
      contentArea.removeAllViews();
      if (mediaContentView != null) {
        // A View may have only one parent and addView throws if it is still attached, so the media
        // view is detached first.
        if (mediaContentView.getParent() != null) {
          ((ViewGroup) mediaContentView.getParent()).removeView(mediaContentView);
        }
        layoutParams.gravity = Gravity.CENTER;
        mediaContentView.setLayoutParams(layoutParams);
        contentArea.addView(mediaContentView, layoutParams);
        // For a media view the container is registered as the main image view, whereas for a URL
        // image the image view itself is registered.
        atNativePrepareInfo.setMainImageView(contentArea);
        clickViews.add(mediaContentView);
        contentArea.setVisibility(View.VISIBLE);
      } else {
        // Without a media view, this falls back to a static image from the main image URL; with
        // neither, the area is hidden.
        String mainImageUrl = atNativeMaterial.getMainImageUrl();
        if (!TextUtils.isEmpty(mainImageUrl)) {
          ATNativeImageView nativeImageView = new ATNativeImageView(context);
          nativeImageView.setImage(mainImageUrl);
          nativeImageView.setLayoutParams(layoutParams);
          contentArea.addView(nativeImageView, layoutParams);
          atNativePrepareInfo.setMainImageView(nativeImageView);
          clickViews.add(nativeImageView);
          contentArea.setVisibility(View.VISIBLE);
        } else {
          contentArea.removeAllViews();
          contentArea.setVisibility(View.GONE);
        }
      }
    }

    String adChoiceIconUrl = atNativeMaterial.getAdChoiceIconUrl();
    Bitmap adChoiceIconBitmap = atNativeMaterial.getAdLogo();
    if (logoView != null) {
      // An ad-choice URL wins over the bitmap logo. Only the URL case registers logoView with the
      // prepare info; the bitmap is just shown.
      if (!TextUtils.isEmpty(adChoiceIconUrl)) {
        logoView.setImage(adChoiceIconUrl);
        atNativePrepareInfo.setAdLogoView(logoView);
        logoView.setVisibility(View.VISIBLE);
      } else if (adChoiceIconBitmap != null) {
        logoView.setImageBitmap(adChoiceIconBitmap);
        logoView.setVisibility(View.VISIBLE);
      } else {
        // Clearing the bitmap drops any image left over from an earlier bind.
        logoView.setImageBitmap(null);
        logoView.setVisibility(View.GONE);
      }
    }

    String from = atNativeMaterial.getAdFrom();
    if (adFromView != null) {
      if (!TextUtils.isEmpty(from)) {
        adFromView.setText(from);
        adFromView.setVisibility(View.VISIBLE);
      }
      atNativePrepareInfo.setAdFromView(adFromView);
    }

    // Ad-choice badge slot of 40 by 10 dp at the top end corner. At density 2.0, dip2px gives 80
    // by 20 pixels.
    FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(AdsSizeUtils.dip2px(context, 40),
        AdsSizeUtils.dip2px(context, 10));
    logoLayoutParams.gravity = Gravity.TOP | Gravity.END;
    atNativePrepareInfo.setChoiceViewLayoutParams(logoLayoutParams);

    // Hands over the list built above, which holds only the views that received content.
    atNativePrepareInfo.setClickViewList(clickViews);

    // Only the extended prepare info type takes a separate creative click list, and here that list
    // contains just the CTA view.
    if (atNativePrepareInfo instanceof ATNativePrepareExInfo) {
      List<View> creativeClickViewList = new ArrayList<>();
      creativeClickViewList.add(ctaView);
      ((ATNativePrepareExInfo) atNativePrepareInfo).setCreativeClickViewList(creativeClickViewList);
    }

  }

  /**
   * Maps the main image size to a layout id and, when isDark is set, replaces style with a dark
   * style fitted to that layout; in light mode style is left untouched. Examples: 1280×720 with
   * adType "1" gives the horizontal video layout, 1280×720 with another type gives the horizontal
   * image layout, 0×0 gives the square layout, and 720×1280 gives the vertical layout.
   */
  private int getResourceLayout(int mainImageWidth, int mainImageHeight, String adType) {
    Log.i(TAG, "mainImageWidth: " + mainImageWidth);
    Log.i(TAG, "mainImageHeight: " + mainImageHeight);
    Log.i(TAG, "adType: " + adType);

    // A negative width or height selects the horizontal image layout before any comparison is
    // made.
    if (mainImageWidth < 0 || mainImageHeight < 0) {
      if (this.isDark) {
        // The dark style for the image layout also sets text colors and the icon background. The
        // other layouts get only CTA and border backgrounds, plus a background color for the video
        // layout.
        NativeTemplateStyle style = new NativeTemplateStyle();
        style.setPrimaryTextColor(
            this.context.getResources().getColor(R.color.top_on_text_primary_dark, null));
        style.setSecondaryTextColor(
            this.context.getResources().getColor(R.color.top_on_text_secondary_dark, null));
        style.setCallToActionBackgroundResource(R.drawable.top_on_primary_dark);
        style.setIconBackgroundResource(R.color.top_on_bg_native_dark);
        style.setTemplateViewBackgroundResource(R.drawable.top_on_border_4_dark);
        this.style = style;
      }
      return R.layout.top_on_horizontal_image_template_view;
    }

    if (mainImageWidth > mainImageHeight) {
      // adType is compared as a string. A null adType throws here and renderAndShowAds catches it,
      // leaving the container empty.
      if (adType.equals("1")) {
        if (this.isDark) {
          NativeTemplateStyle style = new NativeTemplateStyle();
          style.setBackgroundResources(R.color.top_on_bg_native_dark);
          style.setCallToActionBackgroundResource(R.drawable.top_on_primary_dark);
          style.setTemplateViewBackgroundResource(R.drawable.top_on_border_4_dark);
          this.style = style;
        }
        return R.layout.top_on_horizontal_video_template_view;
      } else {
        if (this.isDark) {
          NativeTemplateStyle style = new NativeTemplateStyle();
          style.setPrimaryTextColor(
              this.context.getResources().getColor(R.color.top_on_text_primary_dark, null));
          style.setSecondaryTextColor(
              this.context.getResources().getColor(R.color.top_on_text_secondary_dark, null));
          style.setCallToActionBackgroundResource(R.drawable.top_on_primary_dark);
          style.setIconBackgroundResource(R.color.top_on_bg_native_dark);
          style.setTemplateViewBackgroundResource(R.drawable.top_on_border_4_dark);
          this.style = style;
        }
        return R.layout.top_on_horizontal_image_template_view;
      }
    } else if (mainImageWidth == mainImageHeight) {
      if (this.isDark) {
        NativeTemplateStyle style = new NativeTemplateStyle();
        style.setCallToActionBackgroundResource(R.drawable.top_on_primary_dark);
        style.setTemplateViewBackgroundResource(R.drawable.top_on_border_4_dark);
        this.style = style;
      }
      return R.layout.top_on_square_template_view;
    } else { // mainImageWidth < mainImageHeight
      if (mainImageWidth < mainImageHeight) {
        if (this.isDark) {
          NativeTemplateStyle style = new NativeTemplateStyle();
          style.setCallToActionBackgroundResource(R.drawable.top_on_primary_dark);
          style.setTemplateViewBackgroundResource(R.drawable.top_on_border_4_dark);
          this.style = style;
        }
        return R.layout.top_on_vertical_template_view;
      } else {
        if (this.isDark) {
          NativeTemplateStyle style = new NativeTemplateStyle();
          style.setPrimaryTextColor(
              this.context.getResources().getColor(R.color.top_on_text_primary_dark, null));
          style.setSecondaryTextColor(
              this.context.getResources().getColor(R.color.top_on_text_secondary_dark, null));
          style.setCallToActionBackgroundResource(R.drawable.top_on_primary_dark);
          style.setIconBackgroundResource(R.color.top_on_bg_native_dark);
          style.setTemplateViewBackgroundResource(R.drawable.top_on_border_4_dark);
          this.style = style;
        }
        return R.layout.top_on_horizontal_image_template_view;
      }
    }
  }

  public void renderAndShowAds() {

    // Stays null for express ads, whose view tree the SDK builds itself, and prepare then receives
    // that null.
    ATNativePrepareInfo atNativePrepareInfo = null;
    // Full width with wrapped height, so the container's height follows the content placed in it.
    this.atNativeAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // Event callbacks go to NativeAdEventLogger, which only writes log lines.
    nativeAd.setNativeEventListener(new NativeAdEventLogger());
    nativeAd.setDislikeCallbackListener(new NativeAdDislikeListener());

    try {
      // Cleared first so that a previous ad's views do not remain when the container is reused.
      atNativeAdView.removeAllViews();
      if (nativeAd.isNativeExpress()) {
        Log.i(TAG, "onNativeAdLoaded: template rendering");
        nativeAd.renderAdContainer(atNativeAdView, null);
      } else {
        Log.i(TAG, "onNativeAdLoaded: self rendering");
        atNativePrepareInfo = new ATNativePrepareInfo();
        ATNativeMaterial atNativeMaterial = nativeAd.getAdMaterial();
        // Must run before binding, because it sets the style that applyStyles reads.
        int resource = getResourceLayout(atNativeMaterial.getMainImageWidth(),
            atNativeMaterial.getMainImageHeight(),
            atNativeMaterial.getAdType());
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflating with a null root means the root's layout_ attributes from XML are not applied.
        View selfRenderView = inflater.inflate(resource, null);
        bindSelfRenderView(this.context, atNativeMaterial, selfRenderView, atNativePrepareInfo);
        nativeAd.renderAdContainer(atNativeAdView, selfRenderView);
      }
      // call prepare
      nativeAd.prepare(atNativeAdView, atNativePrepareInfo);
    } catch (Exception e) {
      // Any failure, including one from getResourceLayout or binding, is only printed. The
      // container, already cleared above, may then stay empty.
      e.printStackTrace();
    }
  }
}
