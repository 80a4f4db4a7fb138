/*
 * Lets the user pick the server scheme and address that the other screens build their request URLs
 * from. onCreate loads the saved address history from the object store under "a.rim" before
 * initView builds the autocomplete adapter over that list. The scheme comes from a two-item popup
 * and is kept both in preferences under ServerConfig.urlKey and in the static ServerConfig.url.
 * Saving a non-empty address moves it to the front of the history, stores it, writes it as the
 * server address and opens the login screen.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.AutoCompleteAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PermissionHelper;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.MyAutoCompleteTextView;

import app.api.ServerConfig;

import java.util.ArrayList;

/*
 * 设置服务器的URL界面
 */
public class SetUrlActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MyAutoCompleteTextView      urlEdit;
    private View        backButton;
    private PopupWindow httpPopup;
    private TextView saveButton, titleText, httpButton;
    /**
     * Starts empty so that onCreate can append the loaded history before the adapter is created
     * over it.
     */
    private ArrayList<KeyValueBean>        urlHistory = new ArrayList<KeyValueBean>();
    private ArrayList<KeyValueBean>  savedUrls;
    private KeyValueBean         selectedBean;
    private AutoCompleteAdapter urlAdapter;
    @Override
    public Handler bindHandler () {
        // Returning null means this screen has no network handler; it makes no requests.
        return null;
    }
    private void initView () {
        titleText = (TextView) findViewById( R.id.title_Text );
        titleText.setText( R.string.seturl_title );

        saveButton = (TextView) findViewById( R.id.seturl_save );
        saveButton.setOnClickListener( this );

        backButton = findViewById( R.id.title_leftlinear );
        backButton.setOnClickListener( this );
        
        httpButton = (TextView) findViewById( R.id.httpTv );
        ServerConfig.setUrl( PrefUtils.getString( this, ServerConfig.urlKey, "http://" ) );
        httpButton.setText( ServerConfig.url );
        httpButton.setOnClickListener( this );

        urlEdit = (MyAutoCompleteTextView) findViewById( R.id.seturl_url );

        // Prefills with the saved address, or with the sample host when none is stored.
        urlEdit.setText( TextUtils.isEmpty( PrefUtils.getServerAddress( this ) ) ? "demo.host.example:6080"
                : PrefUtils.getServerAddress( this ) );
        // Puts the cursor after the last character so editing continues from the end.
        urlEdit.setSelection( urlEdit.getText().length() );        
        
        for (KeyValueBean data : urlHistory) {
            LogUtil.logWarn( "初始化的数据", data.getKey() );
        }
        // The adapter works over urlHistory; on save, the list is read back from the adapter.
        urlAdapter = new AutoCompleteAdapter( this, urlHistory );
        urlEdit.setAdapter( urlAdapter );
        urlEdit.setOnItemClickListener( this );
        
      
        PermissionHelper.requestPermissions(this);//判断是否获取权限
       
    }

    @Override
    public void onClick ( View v ) {
        switch (v.getId()) {
            case R.id.seturl_save:

                if (!TextUtils.isEmpty( urlEdit.getText().toString() )) {
                    selectedBean = new KeyValueBean();
                    selectedBean.setKey( urlEdit.getText().toString() );
                    urlHistory = urlAdapter.getItems();
                    // As far as KeyValueBean equality compares keys, an existing address is moved
                    // instead of duplicated. For example, history [b, a] becomes [a, b] after
                    // saving "a".
                    if (urlHistory.contains( selectedBean )) {
                        urlHistory.remove( selectedBean );
                    }
                    urlHistory.add( 0, selectedBean );
                    // Uses the same name "a.rim" that onCreate loads from. The history is written
                    // only for a non-empty address.
                    ObjectStore.saveObject( this, urlHistory, "a.rim" );
                }
                
                // The same emptiness test as above decides between saving and showing url_empty;
                // an empty address changes neither the history nor the preferences.
                if (!TextUtils.isEmpty( urlEdit.getText().toString() )) {

                    PrefUtils.setServerAddress( this, urlEdit.getText().toString() );

                    AppUiUtils.showToastRes( R.string.save_success, this );

                    // Login is started before finish, so a LoginActivity built after this point
                    // reads the address just saved.
                    startActivity( new Intent( this, LoginActivity.class ) );
                    finish();
                } else {
                    AppUiUtils.showToastRes( R.string.url_empty, this );
                }

                break;
            case R.id.httpTv:
                
                // The popup is inflated again on every tap; its two items share the case below.
                View contentView = LayoutInflater.from( this ).inflate( R.layout.layout_http_pop, null );
                TextView item1 = (TextView) contentView.findViewById( R.id.httpItem1 );
                TextView item2 = (TextView) contentView.findViewById( R.id.httpItem2 );
                item1.setOnClickListener( this );
                item2.setOnClickListener( this );
                httpPopup = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT );
                httpPopup.setFocusable( true );
                // A non-null background lets the focusable popup close on an outside touch or back
                // press on older Android releases.
                httpPopup.setBackgroundDrawable( new BitmapDrawable() );
                httpPopup.showAsDropDown( v );
                break;
            case R.id.httpItem1:
            case R.id.httpItem2:
                httpButton.setText( ((TextView)v).getText().toString() );
                // Writes the chosen text and reads it back into ServerConfig, so the preference
                // and the static value stay the same.
                PrefUtils.putString( this, ServerConfig.urlKey, ((TextView)v).getText().toString() );
                ServerConfig.setUrl( PrefUtils.getString( this, ServerConfig.urlKey, "http://" ) );
                if(httpPopup != null && httpPopup.isShowing()){
                    httpPopup.dismiss();
                }
                break;
            case R.id.title_leftlinear:

                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_set_url );
        BaseApplication.addActivity( this );
        // An unchecked cast. A null result, when nothing was stored, leaves the history empty.
        savedUrls = (ArrayList<KeyValueBean>) ObjectStore.loadObject( "a.rim" );
        if(savedUrls != null){
            urlHistory.addAll( savedUrls );
        }
        initView();

    }
    @Override
    public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
        
        // Relies on the adapter having stored each row's KeyValueBean as the view tag under this
        // layout id.
        selectedBean = (KeyValueBean) view.getTag( R.layout.listview_autocomplete_item );
        urlEdit.setText( selectedBean.getKey() );
        urlEdit.setSelection( urlEdit.getText().length() );

    }

}
