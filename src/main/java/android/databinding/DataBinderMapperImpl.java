package android.databinding;

/**
 * Loaded by DataBindingUtil's static initializer; hands it the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quasavan.voluntaryassociation.DataBinderMapperImpl());
  }
}
