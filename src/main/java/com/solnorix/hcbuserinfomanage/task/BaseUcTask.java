/*
 * Base for user-center requests: it fixes the host key to UC, so subclasses supply only the API
 * path, the parameters and the result type to parse into.
 */
package com.solnorix.hcbuserinfomanage.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * User Center.
 */
public class BaseUcTask<T> extends BaseDispatchTask<T> {

    public BaseUcTask(Activity activity,
                      String api,
                      Map<String, Object> params,
                      Type type) {
        super(activity, UserInfoManageHostType.UC, api, params, type);
    }

}
