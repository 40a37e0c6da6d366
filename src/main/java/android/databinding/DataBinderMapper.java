/*
 * Maps layout resource ids and layout tag strings to their generated binding classes, and binding
 * ids back to their names. getLayoutId turns a root view's tag into a layout id, getDataBinder
 * uses that id to pick the binding class whose bind call wraps the view, and convertBrIdToString
 * reads a name table kept in the same order as the BR constants. Unknown input yields null or 0
 * rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.garbetra.lumeapps.databinding.ActivityLocalDetailBinding;
import com.garbetra.lumeapps.databinding.CouponListItemViewBinding;
import com.garbetra.lumeapps.databinding.EventItemViewBinding;
import com.garbetra.lumeapps.databinding.FbHeaderBinding;
import com.garbetra.lumeapps.databinding.FbPhotoViewBinding;
import com.garbetra.lumeapps.databinding.FeedItemViewBinding;
import com.garbetra.lumeapps.databinding.FragmentAboutBinding;
import com.garbetra.lumeapps.databinding.LocalCardViewBinding;
import com.garbetra.lumeapps.databinding.NavigationMenuItemBinding;
import com.garbetra.lumeapps.databinding.ProductItemViewBinding;
import com.geracaovida.R;

class DataBinderMapper {
  static final int TARGET_MIN_SDK = 10;
  public DataBinderMapper() {
  }
  /**
   * Each case hands the view and component straight to that binding class's static bind; a layout
   * id with no case falls through to null, so callers must treat null as no binding for this
   * layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  R.layout.activity_local_detail:
        return ActivityLocalDetailBinding.bind(view, bindingComponent);
      case  R.layout.coupon_list_item_view:
        return CouponListItemViewBinding.bind(view, bindingComponent);
      case  R.layout.event_item_view:
        return EventItemViewBinding.bind(view, bindingComponent);
      case  R.layout.fb_header:
        return FbHeaderBinding.bind(view, bindingComponent);
      case  R.layout.fb_photo_view:
        return FbPhotoViewBinding.bind(view, bindingComponent);
      case  R.layout.feed_item_view:
        return FeedItemViewBinding.bind(view, bindingComponent);
      case  R.layout.fragment_about:
        return FragmentAboutBinding.bind(view, bindingComponent);
      case  R.layout.local_card_view:
        return LocalCardViewBinding.bind(view, bindingComponent);
      case  R.layout.navigation_menu_item:
        return NavigationMenuItemBinding.bind(view, bindingComponent);
      case  R.layout.product_item_view:
        return ProductItemViewBinding.bind(view, bindingComponent);
    }
    return null;
  }
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Returns 0 for a null or unrecognized tag.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on hashCode narrows the search to one case; the equals check inside each case is
    // still needed because different strings can share a hash, and a mismatch breaks out to the
    // final return 0.
    final int code = tag.hashCode();
    switch(code) {
      case 1771501908: {
        if(tag.equals("layout/fragment_about_0")) {
          return  R.layout.fragment_about;
        }
        break;
      }
      case -314855706: {
        if(tag.equals("layout/feed_item_view_0")) {
          return  R.layout.feed_item_view;
        }
        break;
      }
      case 1669275580: {
        // Tags must match exactly, including the _0 suffix: layout/fb_header_0 returns this
        // layout, while layout/fb_header returns 0.
        if(tag.equals("layout/fb_header_0")) {
          return  R.layout.fb_header;
        }
        break;
      }
      case -740703903: {
        if(tag.equals("layout/activity_local_detail_0")) {
          return  R.layout.activity_local_detail;
        }
        break;
      }
      case -1114570227: {
        if(tag.equals("layout/product_item_view_0")) {
          return  R.layout.product_item_view;
        }
        break;
      }
      case 872351105: {
        if(tag.equals("layout/fb_photo_view_0")) {
          return  R.layout.fb_photo_view;
        }
        break;
      }
      case -1489654603: {
        if(tag.equals("layout/coupon_list_item_view_0")) {
          return  R.layout.coupon_list_item_view;
        }
        break;
      }
      case -955241992: {
        if(tag.equals("layout/event_item_view_0")) {
          return  R.layout.event_item_view;
        }
        break;
      }
      case -845078594: {
        if(tag.equals("layout/navigation_menu_item_0")) {
          return  R.layout.navigation_menu_item;
        }
        break;
      }
      case 1919245996: {
        if(tag.equals("layout/local_card_view_0")) {
          return  R.layout.local_card_view;
        }
        break;
      }
    }
    return 0;
  }
  String convertBrIdToString(int localId) {
    // Negative or too-large ids, such as -1 or 8 with eight names, return null instead of
    // throwing.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        String tag = InnerBrLookup.sKeys[localId];
        if (tag != null) {
            return tag;
        }
    }
    return null;
  }
  /**
   * Names are indexed by binding id, so their order must match BR: index 3 gives event, as
   * BR.event is 3. A new binding variable must go in at the same position in both places.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"about"
      ,"company"
      ,"event"
      ,"fbCompany"
      ,"handlers"
      ,"item"
      ,"local"};
  }
}
