/*
 * A popup that shows the shared view model's current agency directions as checkable tags. The view
 * model comes from the fragment's scope, so the window works on the same instance as that
 * fragment. Reset changes only the tags, and tapping the wrapper closes the window without
 * applying anything. OK writes each tag's state back to its direction and requests agencies for
 * the ids of the checked directions.
 */
package edu.ralriria.android.school.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import edu.ralriria.android.base.BasePopWindow;
import edu.ralriria.android.entity.AgencyDirection;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.FragmentAgencyFilterBinding;
import edu.ralriria.android.school.viewmodel.AgencyListViewModel;

import java.util.ArrayList;
import java.util.List;

public class AgencyFilterWindow extends BasePopWindow
{
    private AgencyListViewModel viewModel;
    private FragmentAgencyFilterBinding binding;

    @Override
    protected View onCreateView(LayoutInflater inflater, FrameLayout parent)
    {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.fragment_agency_filter, null, false);
        // Tags are added in the order of getCurDirections, so tag i stands for direction i when
        // the check states are read back.
        for (AgencyDirection.Direction direction : viewModel.getCurDirections())
        {
            binding.tagGroup.addTag(direction.name, direction.checked);
        }
        binding.wrapper.setOnClickListener(v -> dismiss());
        binding.reset.setOnClickListener(v -> binding.tagGroup.resetCheckState());
        binding.ok.setOnClickListener(v ->
        {
            List<Boolean> checkStates = binding.tagGroup.getCheckStates();

            List<AgencyDirection.Direction> directions = viewModel.getCurDirections();

            List<Long> ids = new ArrayList<>();

            // For example, with three directions and check states [true, false, true], the request
            // gets the ids of directions 0 and 2. The saved checked flags make the next opening of
            // the window show the same choice.
            for (int i = 0; i < checkStates.size(); i++)
            {
                directions.get(i).checked = checkStates.get(i);

                if (checkStates.get(i))
                    ids.add(directions.get(i).id);
            }

            // If nothing is checked, an empty id list is still sent.
            viewModel.agencyListByDirection(ids);
            dismiss();
        });

        return binding.getRoot();
    }

    public AgencyFilterWindow(Fragment fragment)
    {
        super(fragment.getContext());

        this.viewModel = ViewModelProviders.of(fragment).get(AgencyListViewModel.class);
    }
}
