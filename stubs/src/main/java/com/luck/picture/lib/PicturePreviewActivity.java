// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, not served on Maven Central):
// the preview of the selected files is a device UI. The stand-in shows nothing and, when closed,
// returns the selection it was given ("selectList") as confirmed ("selectImages").
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class PicturePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable selectList = getIntent().getSerializableExtra("selectList");
        setResult(RESULT_OK, new Intent().putExtra("selectImages", selectList));
    }
}
