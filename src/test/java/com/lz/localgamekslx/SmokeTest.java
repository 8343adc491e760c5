package com.lz.localgamekslx;

import android.view.ViewGroup;

import com.lz.localgamekslx.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        IndexActivity a = AppTestSupport.launchAndAgree();
        assertTrue(((ViewGroup) a.findViewById(R.id.ll_item_container)).getChildCount() > 0);
    }
}
