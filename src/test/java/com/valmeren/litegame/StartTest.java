package com.valmeren.litegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;

import com.valmeren.litegame.activites.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void splashOpensMainScreenWithThreeTabIcons() throws Exception {
        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.tabsLayout);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
    }
}
