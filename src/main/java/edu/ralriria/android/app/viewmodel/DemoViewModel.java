package edu.ralriria.android.app.viewmodel;

import android.databinding.Bindable;
import android.databinding.ObservableInt;

import edu.ralriria.android.mvvm.AbsViewModel;

public class DemoViewModel extends AbsViewModel {

    // @Bindable makes DataBinding generate BR.nick
    @Bindable
    public String nick;

    // no BR id is generated for name
    public String name;

    /**
     * Nothing in this class assigns age, so it starts as null.
     */
    public ObservableInt age;

}
