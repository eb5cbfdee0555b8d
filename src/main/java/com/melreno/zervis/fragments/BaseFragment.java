/*
 * Base for the app's fragments. It keeps the host BaseActivity and passes requests, language
 * lookups and the Otto event bus through to it. It registers the fragment on that bus from
 * onResume until onDestroy.
 */
package com.melreno.zervis.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.service.DRequest;
import com.squareup.otto.Bus;

import retrofit2.Callback;

public abstract class BaseFragment extends Fragment{
 public BaseActivity activity;
 public Context context;

 public void sendRequest(DRequest request, boolean canCancel, String dialogMessage) {
  getBaseActivity().sendRequest(request, canCancel, dialogMessage);

 }
 public void sendRequest(DRequest request, boolean canCancel, String dialogMessage, Callback callback) {
  getBaseActivity().sendRequest(request, canCancel, dialogMessage, callback);
 }

 protected BaseActivity getBaseActivity() {
  if (activity == null) {
   // Before onAttach has set the field, it falls back to getActivity(), which may still be null.
   return (BaseActivity)getActivity();
  }
  return activity;
 }

 @Override
 public void onAttach(Context context) {
  super.onAttach(context);
  // The host must be a BaseActivity, or this cast throws.
  activity = (BaseActivity)context;
  this.context = context;
 }

 @Override
 public void onResume() {
  super.onResume();
  try{
   // Unregistering first keeps a second onResume from registering the fragment twice. Errors from
   // either bus call are only printed.
   activity.getBus().unregister(this);
  }catch(Exception e){
   e.printStackTrace();
  }
  try{
   activity.getBus().register(this);
  }catch(Exception e) {
   e.printStackTrace();
  }
 }

 @Override
 public void onDestroy() {
  try{
   // Still registered at this point, because registration is not undone in onPause.
   activity.getBus().unregister(this);
  }catch(Exception e){
   e.printStackTrace();
  }
  super.onDestroy();
 }

 public Bus getBus(){
  return activity.getBus();
 }

 public String getLangValue(String Section, String Key){
  return getBaseActivity().getLangValue(Section, Key);
 }
}
