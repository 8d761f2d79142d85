/*
 * Drives alarm syncing without a screen. It creates its own ApplicationModel at construction and
 * forwards fetch requests to it. mergeAlarmLists patches the current list toward a new one and
 * asks the model to sync only when something changed.
 */
package com.calvoza.vastfit.ui.module.application;

import com.calvoza.vastfit.entity.device.AlarmInfo;

import java.util.List;
import java.util.Objects;

public class ApplicationPressenter implements ApplicationContract.IApplicationPresenter {
    private ApplicationModel applicationModel;
    public ApplicationModel createModel() {
        return new ApplicationModel(this);
    }
    public ApplicationPressenter() {
        applicationModel = createModel();
    }
    public ApplicationModel getApplicationModel() {
        return applicationModel;
    }

    public void fetchAlarmInfo(List<AlarmInfo> listAlarmInfo){
        getApplicationModel().fetchAlarmClock(listAlarmInfo);
    }


    /**
     * This presenter has no screen, so there is nobody to tell.
     */
    @Override
    public void onViewReady() {
    }

    @Override
    public void onStatusUpdated(int status, boolean showToast) {

    }

    /**
     * Mutates currentList in place. When lengths differ, it adds or removes at most one element
     * per call.
     */
    public void mergeAlarmLists(List<AlarmInfo> currentList, List<AlarmInfo> newList){
        int currentLen = currentList.size();
        int newLen = newList.size();
        boolean bool = false;
        //本地数据与远端数据相等数
        if(currentLen == newLen){
            for(int i = 0; i < newList.size(); i++){
                // For the same length, pairs are compared by position, and newList's values are
                // copied into the current object when ids match but fields differ, or when the ids
                // differ.
                if( Objects.equals(newList.get(i).getId(), currentList.get(i).getId()) && getApplicationModel().isAlarmChanged(newList.get(i),currentList.get(i))){
                    currentList.set(i,getApplicationModel().copyAlarmInfo(newList.get(i),currentList.get(i)));
                    bool = true;
                }else if( !Objects.equals(newList.get(i).getId(), currentList.get(i).getId()) ){//本地数据与远端数据不相等
                    currentList.set(i,getApplicationModel().copyAlarmInfo(newList.get(i),currentList.get(i)));
                    bool = true;
                }
            }
            //手表数据较多，移除手表多出数据
        }else if(currentList.size() > newList.size() ){
            // The current list is longer, so the first position whose id mismatches is removed, or
            // the last element if all compared positions match. Example: ids [1,2,3] against [1,3]
            // remove index 1, giving [1,3]; an empty newList removes index 0.
            for(int i = 0; i <= newList.size(); i++){
                if(i == newList.size() || !Objects.equals(newList.get(i).getId(), currentList.get(i).getId())){
                    currentList.remove(i);
                    break;
                }
            }
            bool = true;
            //本地数据较多，补齐手表少数据
        }else if(currentList.size() < newList.size()){
            // The current list is shorter, so newList's element is inserted at the first
            // mismatching position, or its last element is appended. Example: ids [1,3] against
            // [1,2,3] insert 2 at index 1, giving [1,2,3].
            for(int i = 0; i < newList.size(); i++){
               if(i == newList.size() - 1){
                   currentList.add(newList.get(i));
                   bool = true;
                   break;
               }else if(i >= currentList.size() || !Objects.equals(newList.get(i).getId(), currentList.get(i).getId())){
                   currentList.add(i,newList.get(i));
                   bool = true;
                   break;
               }
            }

        }
        // Only a list that was actually changed is sent to the server and the watch.
        if(bool){
           getApplicationModel().syncAlarmInfo(currentList);
        }
    }

}
