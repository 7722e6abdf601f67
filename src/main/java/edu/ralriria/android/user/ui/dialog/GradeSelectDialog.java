/*
 * Bottom-sheet picker for a grade, given as an entry year, and a class number up to 40, shown on
 * two wheels. The Builder ties the caller's observer to selectLiveData of a GradeClazzViewModel
 * owned by the host activity or fragment. onCreate fetches that same view model, from the activity
 * or from the parent fragment whose child manager holds the dialog. Confirming writes an int array
 * of grade and class to selectLiveData, which delivers it to that observer, and then closes the
 * dialog. Without mustSelect, each wheel gets an extra first entry meaning no selection, which is
 * reported as -1.
 */
package edu.ralriria.android.user.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.wheel.WheelView;

import edu.ralriria.android.base.BottomSheetDialogFragment2;
import edu.ralriria.android.mvvm.NoNullObserver;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.viewmodel.GradeClazzViewModel;
import edu.ralriria.android.utils.TimeUtils;

public class GradeSelectDialog extends BottomSheetDialogFragment2 {
    static public Builder create(FragmentActivity activity){
        return new Builder(activity);
    }

    static public Builder create(Fragment fragment){
        return new Builder(fragment);
    }

    static public class Builder{
        FragmentActivity activity;
        Fragment fragment;
        /**
         * Argument keys: "one" is 0 for an activity host and 1 for a fragment host, "two" is
         * mustSelect, "three" is the default grade year and "four" the default class. An unset int
         * reads as 0, which onViewCreated treats as no default.
         */
        Bundle bundle;

        Builder(FragmentActivity activity){
            this.bundle = new Bundle();
            this.activity = activity;
            bundle.putInt("one", 0);
        }

        Builder(Fragment fragment){
            this.bundle = new Bundle();
            this.fragment = fragment;
            bundle.putInt("one", 1);
        }

        public Builder mustSelect(){
            this.bundle.putBoolean("two",true);
            return this;
        }

        public Builder defGrade(int grade){
            this.bundle.putInt("three",grade);
            return this;
        }

        public Builder defClazz(int clazz){
            this.bundle.putInt("four",clazz);
            return this;
        }

        @SuppressWarnings("ConstantConditions")
        private void showInternal(){
            GradeSelectDialog dialog = new GradeSelectDialog();
            dialog.setArguments(bundle);
            if (activity!=null){
                dialog.show(activity.getSupportFragmentManager(),"GradeSelectDialog");
                activity = null;
            }
            else{
                dialog.show(fragment.getChildFragmentManager(),"GradeSelectDialog");
                fragment = null;
            }
        }

        @SuppressWarnings("ConstantConditions")
        public void show(NoNullObserver<int[]> observer) {
            GradeClazzViewModel viewModel;
            if (activity != null) {
                viewModel = ViewModelProviders.of(activity).get(GradeClazzViewModel.class);
                viewModel.selectLiveData.removeObservers(activity);
            } else {
                viewModel = ViewModelProviders.of(fragment).get(GradeClazzViewModel.class);
                viewModel.selectLiveData.removeObservers(fragment);
            }
            viewModel.selectLiveData.observe(activity!=null?activity:fragment,observer);
            showInternal();
        }
    }

    private GradeClazzViewModel viewModel;
    private boolean mustSelect;
    private WheelView gradeView;
    private WheelView clazzView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mustSelect = getArguments().getBoolean("two");
        if (getArguments().getInt("one") == 1) {
            // The parent fragment is the one whose child fragment manager the Builder used, so
            // this is the view model the caller's observer is attached to.
            viewModel = ViewModelProviders.of(getParentFragment()).get(GradeClazzViewModel.class);
        } else {
            viewModel = ViewModelProviders.of(getActivity()).get(GradeClazzViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_grade, container, false);
        gradeView = view.findViewById(R.id.gradeList);
        clazzView = view.findViewById(R.id.classList);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int defGrade = getArguments().getInt("three");
        int defClazz = getArguments().getInt("four");

        // First class value on the wheel: 1 with mustSelect, otherwise 0, which is the
        // no-selection entry.
        final int clazzStart = mustSelect?1:0;

        // The year window runs from three years back to three ahead, 7 entries. For example, in
        // 2020 firstYear is 2017 and the range is 2017 to 2023. Without mustSelect the wheel starts
        // one entry earlier, at gradeStart, and that first entry is the "no selection" slot.
        final int firstYear = TimeUtils.getNowYear() - 3;
        final int gradeStart = mustSelect?firstYear:firstYear - 1;
        gradeView.setViewAdapter(new NumericWheelAdapter(getContext(), gradeStart, firstYear + 6,"%04d","级"){
            @Override
            public CharSequence getItemText(int index) {
                // Only the extra first entry, which exists only without mustSelect, shows the
                // no-selection text instead of a year.
                if (mustSelect || index != 0){
                    return super.getItemText(index);
                }
                return "不选择";
            }
        });

        if (defGrade!=0) {
            // The index is the year offset from gradeStart; for example, defGrade 2019 with
            // firstYear 2017 gives index 2 (3 without mustSelect). When no default is given, the
            // current year is chosen.
            gradeView.setCurrentItem(defGrade - gradeStart);
        }
        else{
            gradeView.setCurrentItem(firstYear + 3 - gradeStart);
        }

        // Classes run from clazzStart to 40, giving 40 entries with mustSelect and 41 without.
        clazzView.setViewAdapter(new NumericWheelAdapter(getContext(), clazzStart, 40,"%02d","班"){
            @Override
            public CharSequence getItemText(int index) {
                if (mustSelect || index != 0){
                    return super.getItemText(index);
                }
                return "不选择";
            }
        });
        if (defClazz!=0) {
            // With mustSelect, class n sits at index n - 1 (class 5 gives index 4). Without it,
            // class n sits at index n, because entry 0 is the no-selection slot.
            clazzView.setCurrentItem(mustSelect?(defClazz - clazzStart):defClazz);
        }

        view.findViewById(R.id.sure).setOnClickListener(v -> {
            int grade;
            int clazz;
            if (mustSelect){
                // With mustSelect, index 0 means firstYear and class 1, so index 2 on both wheels
                // gives firstYear + 2 and class 3.
                grade = firstYear + gradeView.getCurrentItem();
                clazz = clazzStart + clazzView.getCurrentItem();
            }
            else {
                // Without mustSelect, index 0 gives -1. Otherwise, with firstYear 2017 and
                // gradeStart 2016, grade index 3 gives 2019, and class index 5 gives class 5.
                grade = gradeView.getCurrentItem()>0?gradeStart + gradeView.getCurrentItem() : -1;
                clazz = clazzView.getCurrentItem()>0?clazzStart + clazzView.getCurrentItem() : -1;
            }
            // setValue dispatches right away to active observers, here the one registered in
            // Builder.show.
            viewModel.selectLiveData.setValue(new int[]{grade,clazz});
            dismiss();
        });
    }
}
