package androidx.databinding;

import android.view.View;

/**
 * The entry point the data binding runtime looks up; hands each layout to the app's table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private final DataBinderMapper appMapper = new com.britetro.griffinplay.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        return appMapper.getDataBinder(bindingComponent, view, layoutId);
    }
}
