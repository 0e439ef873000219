package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates. It adds the app's mapper; MergedDataBinderMapper then
 * adds that mapper's collected dependencies (cyvalixCore, cyvalix_ui, facilioframework and the
 * databinding adapters), so layouts of every module resolve.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cyvalix.mobile.cyvalixPortal.DataBinderMapperImpl());
  }
}
