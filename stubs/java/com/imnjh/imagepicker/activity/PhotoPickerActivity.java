/*
 * Device stand-in for SImagePicker's picker screen (com.imnjh:imagepicker, not served): lists the image files of the
 * folder named by the system property "imagepicker.dir", or else of the app's external Pictures dir (newest first),
 * lets the user tick up to the maximum and returns the paths, and whether "原图" (send the original) was ticked.
 */
package com.imnjh.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_SELECTED = "EXTRA_SELECTED";
    public static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";
    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";
    public static final String EXTRA_RESULT_ORIGINAL = "EXTRA_RESULT_ORIGINAL";

    private final List<String> paths = new ArrayList<>();
    private ListView listView;
    private CheckBox original;
    private Button done;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        paths.addAll(listImages());

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        // Each row is a plain text file name with a tick box, not the library's grid of image
        // thumbnails with preview.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; selected != null && i < paths.size(); i++) {
            listView.setItemChecked(i, selected.contains(paths.get(i)));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                }
                updateDone();
            }
        });
        original = new CheckBox(this);
        original.setText("原图");
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        updateDone();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(original);
        root.addView(done);
        setContentView(root);
    }

    private List<String> listImages() {
        String dir = System.getProperty("imagepicker.dir");
        File folder = dir != null ? new File(dir) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> result = new ArrayList<>();
        for (File image : images) {
            result.add(image.getAbsolutePath());
        }
        return result;
    }

    private void updateDone() {
        done.setText("完成(" + listView.getCheckedItemCount() + "/" + maxCount + ")");
    }

    private void finishWithSelection() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                picked.add(paths.get(i));
            }
        }
        setResult(RESULT_OK, new Intent()
                .putStringArrayListExtra(EXTRA_RESULT_SELECTION, picked)
                .putExtra(EXTRA_RESULT_ORIGINAL, original.isChecked()));
        finish();
    }
}
