/*
 * Shows the high scores returned by dbManager.getTop10HighScore() in a list, and lets the player
 * share, copy or delete an entry from a popup menu. initView binds the views, builds the popup and
 * starts a background load through runApi. finishApi stores the result in scores, and refreshView
 * then shows either the list or the empty layout. Tapping a row's menu sets selectedPosition,
 * which each popup action reads to find its entry. Photo sharing captures the screen on the UI
 * thread, saves it in the background and shares the saved file by its name.
 */
package com.braretor.game_true_color;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jetmobile.jetmobile_lib.asyntask.AsyncTask_Api;
import com.jetmobile.jetmobile_lib.asyntask.AsyncTask_ApiListener;
import com.jetmobile.jetmobile_lib.base.BaseFragment;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.model.HighScoreModel;
import com.jetmobile.jetmobile_lib.model.TypeFragment;
import com.jetmobile.jetmobile_lib.quickaction.ActionItem;
import com.jetmobile.jetmobile_lib.quickaction.QuickAction;
import com.jetmobile.jetmobile_lib.util.Util;
import com.braretor.adapter.HighScoreAdapter;
import com.braretor.log.DLog;

import java.util.ArrayList;
import java.util.List;

public class A006HighScore extends BaseFragment implements View.OnClickListener,AsyncTask_ApiListener,
															BaseInit, HighScoreAdapter.onHighScoreAdapterListener{
		//Api
	private final int apiLoadScores=0;
	/**
	 * apiLoadScores and this flag are passed to AsyncTask_Api and handed back to callApi and
	 * finishApi, which use them to tell a load from an image save.
	 */
	private final int apiSaveImage=1;
				
	//Private		
	private View noDataLayout;
	private ListView listView;
	private TextView onlineButton;
				
	private String []levelNames, languages;
	private QuickAction quickAction;
	//Api
	private AsyncTask_Api apiTask =null;
	/**
	 * Rows shown by the adapter. initView starts it as an empty list, and each finished load
	 * replaces it, so it is null only if a load returned null.
	 */
	private List<HighScoreModel> scores =null;
				
	//Adapter
	private HighScoreAdapter adapter =null;
	/**
	 * Index into scores of the row whose menu was opened last; share, copy and delete all read it.
	 */
	private int selectedPosition =0;
	//Handle
	private Handler handler = new Handler();
	//Action Click
	private final int actionShareText       =0;
	/**
	 * Ids given to the popup's ActionItems and matched in its click switch. As constant final
	 * fields they can serve as case labels, and actionCancel (4) falls to the default branch,
	 * which dismisses the popup.
	 */
	private final int actionSharePhoto      =1;
	private final int actionDelete          =2;
	private final int actionCopy            =3;
	private final int actionCancel          =4;
			

	@Override
	public void onIRAttach(Activity activity) {
		// Tags every callback this fragment makes, so the host knows which screen sent it.
		typeFragment = TypeFragment.A006HishScore;
	}

	@Override
	public void onIRCreate() {
		

	}

	@Override
	public View onIRCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.a006highscore, container, false);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onIRActivityCreated() {
		

	}

	@Override
	public void onIRStart() {
		

	}

	@Override
	public void onIRResume() {
		

	}

	@Override
	public void onIRPause() {
		

	}

	@Override
	public void onIRStop() {
		

	}

	@Override
	public void onIRSaveInstanceState(Bundle outState) {
		

	}

	@Override
	public void onIRDestroyView() {
		// Tells the host that this screen's view is gone; skipped when no callback is attached.
		if(callback !=null){
			callback.onBaseListenerDestroy(typeFragment);
		}

	}

	@Override
	public void onIRDestroy() {
		// The file removal is posted to the UI thread. If mContext is not an Activity, the cast
		// throws and the error is only logged.
		try{
			((Activity) mContext).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Util.removeAllFileInAppName(mContext);
					
				}
			});
		}catch (Exception e){
			DLog.e(TAG, e.getMessage());
		}

	}

	@Override
	public void onIRDetach() {
		

	}

	@Override
	public void initView(View rootView) {
		layout_ads = (LinearLayout) rootView.findViewById(R.id.layout_ads);
		noDataLayout = rootView.findViewById(R.id.a006_layout_no_data);
		listView = (ListView) rootView.findViewById(R.id.a006_listview);
		onlineButton = (TextView) rootView.findViewById(R.id.a006_highscore_online);
		// Starts as an empty list so that scores is not null before the first load finishes.
		scores = new ArrayList<HighScoreModel>();
		// Lookup tables that buildShareText indexes by a score's level and operation values.
		levelNames = res.getStringArray(R.array.array_level_name);
		languages = res.getStringArray(R.array.array_language);
		onlineButton.setOnClickListener(this);
		// The popup must exist before any row menu can be tapped. The load starts last, once every
		// view it touches is bound.
		initQuickAction();
		initAddView();
		initData();
	}

	@Override
	public void initView() {
		

	}

	@Override
	public void initData() {
		runApi(apiLoadScores);
	}

	@Override
	public Object callApi(int apiFlag, Object param) {
		// Runs inside AsyncTask_Api, off the UI thread; the returned object is passed on to
		// finishApi.
		if(apiFlag == apiLoadScores){
			return dbManager.getTop10HighScore();
		}else if(apiFlag == apiSaveImage){
			// Timestamped name: a time of 12345 ms gives TrueColor_12345.png. Null is returned
			// when saveBitmap reports failure.
			String name = "TrueColor_" + System.currentTimeMillis() + ".png";
			if(Util.saveBitmap(mContext, (Bitmap) param, name)){
				return name;
			}
		}
		return null;
	}

	@Override
	public void finishApi(int apiFlag, Object data) {
		if(apiFlag == apiLoadScores){
			// Unchecked cast; a null result makes refreshView show the empty layout.
			scores = (List<HighScoreModel>) data;
			refreshView();
		}else if(apiFlag == apiSaveImage){
			// Null here when callApi could not save the bitmap.
			String name = (String)data;
			DLog.d(TAG, "name: "+name);
			Util.sendImageLocal(mContext, name, res.getString(R.string.package_name));
		}
		
	}
	private void runApi(int apiFlag){
		// Loads and saves share one task field, so starting either one cancels whichever task is
		// still running.
		if(apiTask !=null){
		    apiTask.cancel(true);
		    apiTask =null;
		}
		// The screen is captured here, on the UI thread; only the saving runs in the background.
		apiTask = new AsyncTask_Api(mContext, this, apiFlag, apiFlag == apiSaveImage ? captureScreen() : null);
		apiTask.execute();
	}
	private void refreshView(){
	     // A null or empty list shows the no-data layout and reports data null. Otherwise the list
	     // is shown and a new adapter is built.
	     if(scores !=null && scores.size()>0){
	    	 if(callback !=null){
	    		 callback.onBaseListenerDataOk(typeFragment);
	    	 }
	    	 noDataLayout.setVisibility(View.GONE);
	    	 listView.setVisibility(View.VISIBLE);
	    	 setupAdapter();
	     }else{
	    	 noDataLayout.setVisibility(View.VISIBLE);
	    	 listView.setVisibility(View.GONE);
	    	 if(callback!=null){
	    		 callback.onBaseListenerDataNull(typeFragment);
	    	 }
	     }
	}

//***********************Listview Adapter Setup
	private void setupAdapter(){
		// The old adapter is cleared and notified before a new one over scores replaces it.
		if(adapter !=null){
			adapter.clear();
			adapter.notifyDataSetChanged();
			
		}
		adapter = new HighScoreAdapter(mContext, R.layout.item_highscore, scores, this);
		listView.setAdapter(adapter);
	}
//********************Adapter Listener	
	@Override
	public void onHighScoreMenuClick(View view, int position) {
	       // Stored before the popup opens, because the popup click only receives the action id,
	       // not the row.
	       selectedPosition = position;
	       quickAction.show(view);
	}
	
//**********************QuickAction Click Action
	private void initQuickAction(){
		quickAction = new QuickAction(mContext,1);
		ActionItem shareText = new ActionItem(actionShareText, res.getString(R.string.share_text), getResources().getDrawable(R.drawable.btn_share_normal));
		quickAction.addActionItem(shareText);
		ActionItem sharePhoto = new ActionItem(actionSharePhoto, res.getString(R.string.share_photo), getResources().getDrawable(R.drawable.btn_share_normal));
		quickAction.addActionItem(sharePhoto);
		ActionItem delete = new ActionItem(actionDelete, res.getString(R.string.delete), getResources().getDrawable(R.drawable.btn_remove_on_off));
		quickAction.addActionItem(delete);
		ActionItem copy = new ActionItem(actionCopy, res.getString(R.string.copy), getResources().getDrawable(R.drawable.btn_copy_on_off));
		quickAction.addActionItem(copy);
		ActionItem close = new ActionItem(actionCancel, res.getString(R.string.cancel), getResources().getDrawable(R.drawable.btn_close_on_off));
		quickAction.addActionItem(close);
		
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
	        @Override
	        public void onItemClick(QuickAction source, int pos, int actionId) {
	          // Share text and copy both format the selected row with buildShareText, while share
	          // photo starts an image save.
	          switch(actionId){
	          case actionShareText:
	        	  Util.sendShare(mContext, res, "[" + res.getString(R.string.app_name)+"][" + res.getString(R.string.share) + "]", 
	        			  buildShareText());
	        	  break;
	          case actionSharePhoto:
	        	  runApi(apiSaveImage);
	        	  break;
	          case actionDelete:
	        	  if(dbManager !=null){
	        		  // The id is read before the row is removed, so it still names the selected
	        		  // entry.
	        		  dbManager.deleteHighScoreById(getSelectedId());
	        	  }
	        	  scores.remove(selectedPosition);
	        	  // An emptied list switches to the no-data layout right away, and the adapter is
	        	  // refreshed 200 ms later through handler.
	        	  if(scores.isEmpty()){
	        		  refreshView();
	        	  }
	        	  handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						((HighScoreAdapter)listView.getAdapter()).notifyDataSetChanged();
					}
				}, 200);
	        	
	        	  break;
	        	  
	          case actionCopy:
	        	  Util.copyTextClipboardManager(mContext, buildShareText());
	        	  break;
	   
	          default:
	        	  source.dismiss();
	          }
	        }
		});
	}
	//*************Some activities
	 /*******Build text with name, language, level, timer and score of the selected entry********/
	private String buildShareText(){
		// Builds lines of the form label: name, label: language, label: level | label: timer, and
		// label: score, with labels from resources. For operation 1 and level 2 it picks
		// languages[1] and levelNames[2]. An empty list gives an empty string. Any exception, such
		// as an index beyond either array, is logged and also gives an empty string.
		try{
		if(scores !=null && scores.size()>0){
			HighScoreModel model = scores.get(selectedPosition);
			StringBuilder builder = new StringBuilder();
			   builder.append(res.getString(R.string.username)).append(":").append(" ").append(model.getName()).append("\n") // name
					  .append(res.getString(R.string.languages)).append(":").append(" ").append(languages[model.getOperation()]).append("\n") //array language
					  .append(res.getString(R.string.title_type)).append(":").append(" ").append(levelNames[model.getLevel()]).append(" ") //level
					  .append("|").append(" ").append(res.getString(R.string.timer)).append(":").append(" ").append(model.getTimer()).append("\n") //time
					  .append(res.getString(R.string.score)).append(":").append(" ").append(model.getScore());								 
			return builder.toString();
		}
		}catch (Exception e){
			DLog.e(TAG, e.getMessage());
		}
		return "";
	}
	private int getSelectedId(){
		// Returns 0 when there are no scores.
		if(scores !=null && scores.size()>0){
			HighScoreModel model = scores.get(selectedPosition);
			return model.getId();
		}
		return 0;
	}
	private Bitmap captureScreen(){
		try{
			// Enables the drawing cache of the root view and returns that cached bitmap. Any
			// exception, such as getView() being null, is logged and null is returned.
			View view = getView().getRootView();
			view.setDrawingCacheEnabled(true);
			return view.getDrawingCache();
		}catch (Exception e) {
			DLog.e(TAG, e.getMessage());
		}

		return null;
	}
	@Override
	public void onClick(View view) {
		
		// Only the online button is registered here; it is reported to the host as item 0 with no
		// data.
		if(view.getId() == R.id.a006_highscore_online){
			if(callback !=null){
				callback.onBaseListenerItemClick(typeFragment, 0, null);
			}
		}

	}
	@Override
	public void tokenExpride() {

	}
	@Override
	public void setIRArguments() {
		
	}




}
