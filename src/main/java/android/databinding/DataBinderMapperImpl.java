/*
 * Maps a layout resource id and its inflated root view to the matching binding class, and maps a
 * root view's tag string back to that layout id. getDataBinder first checks that the view carries
 * the exact tag expected for that layout, so a view from another layout fails with an exception
 * instead of being bound wrongly. getLayoutId is the reverse lookup, and convertBrIdToString turns
 * a BR field id into its name through a small table.
 */
package android.databinding;

class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(
      android.databinding.DataBindingComponent bindingComponent,
      android.view.View view,
      int layoutId) {
    // Layout ids without a case fall through the switch and return null rather than throwing.
    switch(layoutId) {
      case de.meltetec.lasergameapp.R.layout.activity_splash_screen:
        {
          final Object tag = view.getTag();
          // A missing tag raises a RuntimeException, while a tag that is present but different
          // raises an IllegalArgumentException that names the received value.
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_splash_screen_0".equals(tag)) {
            return new de.meltetec.lasergameapp.databinding.ActivitySplashScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
      case de.meltetec.lasergameapp.R.layout.code_item:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/code_item_0".equals(tag)) {
            return new de.meltetec.lasergameapp.databinding.CodeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for code_item is invalid. Received: " + tag);
        }
      case de.meltetec.lasergameapp.R.layout.fragment_code:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_code_0".equals(tag)) {
            return new de.meltetec.lasergameapp.databinding.FragmentCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_code is invalid. Received: " + tag);
        }
    }
    return null;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(
      android.databinding.DataBindingComponent bindingComponent,
      android.view.View[] views,
      int layoutId) {
    // Layouts spread over several root views get no binding here; every call returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on hashCode narrows the match quickly; each case still calls equals, so a
    // different tag with a colliding hash falls through to 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1956564687: {
        if(tag.equals("layout/code_item_0")) {
          return de.meltetec.lasergameapp.R.layout.code_item;
        }
        break;
      }
      case -1259407800: {
        if(tag.equals("layout/fragment_code_0")) {
          return de.meltetec.lasergameapp.R.layout.fragment_code;
        }
        break;
      }
      case 1814340106: {
        if(tag.equals("layout/activity_splash_screen_0")) {
          return de.meltetec.lasergameapp.R.layout.activity_splash_screen;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Index 0 gives "_all", matching BR._all; negative or larger ids return null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return (InnerBrLookup.sKeys[localId]);
    }
    return null;
  }

  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}
