/*
 * Declares the chainable setters of the RowCarousel Epoxy model. Every method returns the builder
 * itself, so a model is configured in one chain of calls before it is added.
 */
package it.quanolio.shopping.ui.rows.helper;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

/**
 * Builder of the RowCarousel model, in the form Epoxy generates for a view model class (written
 * by hand: the annotation processor does not run in this build).
 */
public interface RowCarouselModelBuilder {
  /**
   * Listeners receive the concrete RowCarouselModel_ and its RowCarousel view.
   */
  RowCarouselModelBuilder onBind(OnModelBoundListener<RowCarouselModel_, RowCarousel> listener);

  RowCarouselModelBuilder onUnbind(OnModelUnboundListener<RowCarouselModel_, RowCarousel> listener);

  RowCarouselModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RowCarouselModel_, RowCarousel> listener);

  RowCarouselModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RowCarouselModel_, RowCarousel> listener);

  RowCarouselModelBuilder hasFixedSize(boolean hasFixedSize);

  /**
   * Sizes children so that this many fit across the carousel, e.g. 2.5 shows two whole items and
   * half of a third.
   */
  RowCarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

  RowCarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

  /**
   * paddingRes, paddingDp and padding are three ways to give the same padding: by dimension
   * resource, in dp, or as a Carousel.Padding.
   */
  RowCarouselModelBuilder paddingRes(@DimenRes int paddingRes);

  RowCarouselModelBuilder paddingDp(@Dimension(unit = Dimension.DP) int paddingDp);

  RowCarouselModelBuilder padding(@Nullable Carousel.Padding padding);

  RowCarouselModelBuilder models(List<? extends EpoxyModel<?>> models);

  /**
   * The id overloads build one model id from a long, several numbers, two longs, a key, several
   * keys, or a key plus a number.
   */
  RowCarouselModelBuilder id(long id);

  RowCarouselModelBuilder id(@Nullable Number... ids);

  RowCarouselModelBuilder id(long id1, long id2);

  RowCarouselModelBuilder id(@Nullable CharSequence key);

  RowCarouselModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  RowCarouselModelBuilder id(@Nullable CharSequence key, long id);

  RowCarouselModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
