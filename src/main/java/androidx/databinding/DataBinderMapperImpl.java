package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this exact name (the Android Gradle plugin
 * generates it per app). It merges the mappers of the modules that have data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jaltanex.lib.mvvm.DataBinderMapperImpl());
    addMapper(new com.jaltanex.nev.battery.test.DataBinderMapperImpl());
  }
}
