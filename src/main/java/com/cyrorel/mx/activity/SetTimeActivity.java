/*
 * Lets a logged-in user mark the time slots when they can attend class. The slots appear as a
 * multiple-choice list built from the `week` string array. `initData` loads the saved slots with
 * `getTime` into both the list's checked state and `checkIds`. Each tap flips one slot through
 * `setTime` and updates `checkIds`. `next` closes the screen only if at least one entry in
 * `checkIds` is true. Both requests show the wait dialog, and their handlers hide it in
 * `onFinish`.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SetTimeActivity extends BaseActivity {


    @InjectView(R.id.list)
    ListView listView;
    ArrayAdapter<String> adapter;
    SetTimeActivity instance=this;
    /**
     * Mirrors the list's checked state, indexed by list position, so that `next` and the tap
     * handler don't have to query the `ListView`.
     */
    ArrayList<Boolean> checkIds=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_time;
    }

    @Override
    public void initView() {
        setActionBarTitle("可上课时间");
    }

    @Override
    public void initData() {

        // The code expects this array to hold 21 entries in week order, with three slots per week.
        // That is why `checkIds` is filled with exactly 21 values.
        String[] weekTitle=getResources().getStringArray(R.array.week);
        adapter=  new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice,weekTitle);
        listView.setAdapter(adapter);
        // Multiple choice lets the list itself toggle an item's check mark on each tap, while the
        // listener below keeps `checkIds` and the server in step.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);


        for (int i=0;i<21;i++)
        {
            checkIds.add(false);
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showWaitDialog();

                // Maps a list index to a slot key `w<week><slot>`, with three slots per week. For
                // example, id 4 gives week 4/3+1 = 2 and slot 4%3+1 = 2, so the key is "w22". Id
                // 20 gives "w73".
                int week= (int) (id/3+1);
                int day= (int) (id%3+1);
                // The request is sent and the local flag flipped straight away, without waiting
                // for the server. A failed request shows a toast but does not undo the flag.
                if(checkIds.get((int) id))
                {
                    MxApi.setTime(AppConfig.user.getId(),AppConfig.TOKEN,String.format("w%d%d",week,day),0,baseHandler);
                    checkIds.set((int) id,false);

                }
                else
                {
                    MxApi.setTime(AppConfig.user.getId(),AppConfig.TOKEN,String.format("w%d%d",week,day),1,baseHandler);
                    checkIds.set((int) id,true);
                }



            }
        });

        // The same wait dialog covers the initial load, and `getHandler.onFinish` hides it.
        showWaitDialog();
        MxApi.getTime(AppConfig.user.getId(),AppConfig.TOKEN,getHandler);
    }

    @OnClick(R.id.btn_login)
    public void next()
    {
        // Finishes on the first true entry. If all entries are false, the screen stays open and a
        // toast asks the user to pick at least one slot.
        for (Boolean id:checkIds)
        {
            if(id)
            {
                finish();
                return;
            }
        }
        AppContext.showToast("至少选择一段可上课时间");


    }

    JsonHttpResponseHandler getHandler =new JsonHttpResponseHandler()
    {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            try {

                // A response whose `code` is not 200 leaves every slot unchecked. The result
                // object must hold an integer for each of the 21 keys `w11` to `w73`, or the JSON
                // exception path shows an error.
                if(200==response.getInt("code"))
                {
                    JSONObject obj=response.getJSONObject("result");
                    for (int i=0;i<21;i++)
                    {
                        int week=i/3+1;
                        int day=i%3+1;
                        if(obj.getInt(String.format("w%d%d",week,day))==1)
                        {
                            // Only true values are pushed to the list, because the list starts
                            // with nothing checked.
                            listView.setItemChecked(i,true);
                            checkIds.set(i,true);
                        }
                        else
                        {
                            checkIds.set(i,false);
                        }
                    }
                }




            } catch (JSONException e) {
                e.printStackTrace();

                AppContext.showToast("网络错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
            // When the saved slots cannot be loaded, the screen closes instead of letting the user
            // edit a state it does not know.
            instance.finish();
        }
    };

    JsonHttpResponseHandler baseHandler =new JsonHttpResponseHandler()
    {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            try {

                if(200!=response.getInt("code"))
                {
                    AppContext.showToast("网络错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppContext.showToast("网络错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
        }
    };


    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
