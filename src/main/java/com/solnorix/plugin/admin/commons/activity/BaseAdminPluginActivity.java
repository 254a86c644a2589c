/*
 * Base for plugin activities that keeps each instance in the shared ActivityStack from creation
 * until destruction and runs a fixed creation order: restore saved state, read intent extras, run
 * the base setup, then call initData. The restore and extras hooks run before super.onCreate, so
 * overrides of them must not rely on anything that setup creates. An activity that reports itself
 * as the plugin entrance also compares this plugin's build version against a remote
 * minimum-version list. If the build is too old, it shows a dialog that cannot be dismissed, and
 * both buttons close the screen; one routes to the plugin update page first.
 */
package com.solnorix.plugin.admin.commons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.text.StringJoiner;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogResources;
import com.solnorix.dialog.TwoButtonDialog;
import com.solnorix.dialog.listener.TwoButtonListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.json.JsonUtil;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.app.ActivityStack;
import com.solnorix.plugin.admin.commons.app.PluginBuildConfig;
import com.solnorix.plugin.admin.commons.bean.PluginVersionConfig;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.app.BaseActivity;
import com.solnorix.utils.Logger;

import java.util.List;

public abstract class BaseAdminPluginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before setup, so if setup fails and finish is called, the entry stays until
        // onDestroy pops it.
        ActivityStack.getInstance().push(this);

        if (savedInstanceState != null) {
            handleSavedInstanceState(savedInstanceState);
        }
        if (getIntent() != null) {
            parseIntentExtrasData(getIntent());
        }

        // If the base setup throws, the activity finishes, and initData and the version check
        // below do not run.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        // Called from here with true; the flag lets overrides tell this first call apart from any
        // later ones they make.
        initData(true);
        if (isPluginEntrance()) {
            checkPluginVersion();
        }
    }

    protected void initData(boolean isFirstInit) {
        Logger.logDebugMessage(getClassName() + "-----------initData");
    }

    /**
     * Defaults to false, so the version check runs only in subclasses that override this.
     */
    protected boolean isPluginEntrance() {
        return false;
    }

    protected void parseIntentExtrasData(Intent intent) {
        Logger.logDebugMessage(getClassName() + "-----------parseIntentExtrasData");
    }

    @Override
    protected void handleSavedInstanceState(Bundle savedInstanceState) {
        Logger.logDebugMessage(getClassName() + "-----------handleSavedInstanceState");
    }

    private void checkPluginVersion() {
        // The "[]" default means that with no remote config the list is empty and no dialog
        // appears.
        String val = HostServiceClient.getInstance().getOnlineConfig(
                "pluginMinVersion", "[]");
        List<PluginVersionConfig> pluginVersionConfigs = JsonUtil.getInstance().fromJson(val,
                new TypeToken<List<PluginVersionConfig>>() {
                }.getType());
        for (PluginVersionConfig c : pluginVersionConfigs) {
            // Needs PluginBuildConfig filled by the application's onCreate; e.g. an entry for this
            // applicationId with versionCode 12 against a build of 10 shows the dialog, and the
            // loop stops at the first such entry.
            if (PluginBuildConfig.applicationId.equals(c.applicationId)
                    && c.versionCode > PluginBuildConfig.versionCode) {
                showConfirmDialog(c.applicationName);
                break;
            }
        }
    }

    private void showConfirmDialog(String prefix) {
        TwoButtonDialog downloadDialog = new TwoButtonDialog(this, DialogResources.DialogStyleIds.Dialog_Style);
        // The message is the configured application name followed by the "version too low" text.
        downloadDialog.setContentText(StringJoiner.concat(prefix, getString(PluginResources.String.plugin_version_low)));
        downloadDialog.setContentTextSize(15);
        downloadDialog.setLeftButtonTextRes(PluginResources.String.go_back);
        downloadDialog.setRightButtonTextRes(PluginResources.String.upgrade_plugin);
        downloadDialog.setLevel(DialogLevel.ALERT);
        // The title resource is set, but the title is hidden here.
        downloadDialog.setTitleVisibility(View.GONE);
        downloadDialog.setTitleRes(PluginResources.String.prompt);
        // Both cancel paths are off, so the user can leave only through one of the two buttons.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.setCallback(new TwoButtonListener() {
            @Override
            public void onLeftBtnClick(BaseDialog baseDialog, View view) {
                // 退出当前界面
                finish();
            }

            @Override
            public void onRightBtnClick(BaseDialog baseDialog, View view) {
                String url = "wlqq://activity/plugin_update";
                HostServiceClient.getInstance().openRouterUrl(url);
                // 退出当前界面
                finish();
            }
        });
        downloadDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity keeps the stack limited to activities that have not been
        // destroyed.
        ActivityStack.getInstance().pop(this);
    }
}
