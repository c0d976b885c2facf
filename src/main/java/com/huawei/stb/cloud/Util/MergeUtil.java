/*
 * Compares two lists and sorts their items into outputs for "only in one list", and for the
 * generic version "in both". compareMediaList matches MediaInfo items by getLargeIMGId, while
 * compareList matches by equals and reorders both input lists in place, so those must support set.
 * Each returns false and adds nothing when any list argument is null, and true otherwise.
 */
package com.huawei.stb.cloud.Util;

import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

public class MergeUtil<K> {
	
	/**
	 * Only one direction is computed: a longer DB list fills oOnlyInDb with DB items whose large
	 * image id is absent from the net list, otherwise oOnlyInNet is filled; with equal sizes
	 * newSize is 0, so the full net list is scanned and server-side deletions are not reported.
	 */
	public boolean compareMediaList(List<MediaInfo> listInDB,List<MediaInfo> listNet,List<MediaInfo> oOnlyInDb,List<MediaInfo> oOnlyInNet){
		
		boolean result = false;
		if(listInDB == null || listNet == null){
			return result;
		}
		if((oOnlyInDb == null
				| oOnlyInNet == null)){
			return result;
		}
		int sizeDb = listInDB.size();
		int sizeNet = listNet.size();
		
		if(sizeDb > sizeNet){
			for(MediaInfo mi1 : listInDB){
				boolean isInNet = false;
				for(MediaInfo mi2 : listNet){
					if(mi1.getLargeIMGId().equals(mi2.getLargeIMGId())){
						isInNet = true;
						break;
					}
					
				}
				if(isInNet == false){
					android.util.Log.d("chp","Media is deleted in the server  : "+mi1.toString());
					oOnlyInDb.add(mi1);
				}
				
			}			
		}else{
			int newSize = sizeNet-sizeDb;
			android.util.Log.d("CHP","new size = "+newSize);
			for(MediaInfo mi1 : listNet){
				boolean isInDB = false;
				for(MediaInfo mi2 : listInDB){
					if(mi1.getLargeIMGId().equals(mi2.getLargeIMGId())){
						isInDB = true;
						break;
					}				
				}
				if(isInDB == false){
					android.util.Log.d("chp","New Media in the server  : "+mi1.toString());
					oOnlyInNet.add(mi1);
				}
				// Stops once oOnlyInNet reaches a non-zero size difference. For example, 3 in the DB and
				// 5 on the net stops after 2 new items. The test uses the output list's total
				// size, so earlier entries in it count too.
				if(newSize > 0 && newSize == oOnlyInNet.size()){
					android.util.Log.d("chp","Compare end !");
					break;
				}
			}					
		}
		result = true;
		return result;		
	}
	
	/**
	 * 
	 * @param oOnly1 隶属于o1
	 * @param oOnly2 隶属于o2
	 */
	public boolean compareList(List<K> o1, List<K> o2, List<K> oOnly1, List<K> oOnly2, List<K> intersetion){
		if((o1 == null 
			| o2 == null)){
			return false;
		}
		if((oOnly1 == null 
			| oOnly2 == null)){
			return false;
		}
		if(intersetion == null){
			return false;
		}
		// Keeps o1[0..i) matched pairwise with o2[0..i) and parks unmatched o1 items in
		// o1[end..size1); e.g. o1=[a,b,c], o2=[c,a] swaps a to o2[0], moves b to the tail (end=2),
		// then matches c, giving common [a,c], only1 [b], only2 empty.
		int size1=o1.size();
		int size2=o2.size();
		int end = size1;
		for(int i=0 ;i<end;){
			boolean bSwap = false;
			for(int j=i;j<size2;j++){
				if(!o1.get(i).equals(o2.get(j))){
					continue;
				}
				K tmp=o2.get(i);
				o2.set(i,o2.get(j));
				o2.set(j,tmp);
				bSwap = true;
				break;
			}
			if(!bSwap){
				K tmp=o1.get(i);
				// i is not advanced, so the element swapped in from the tail is checked next.
				o1.set(i, o1.get(--end));
				o1.set(end, tmp);
			}else{
				i++;
			}
		}
		android.util.Log.e("TSS","only in array1");
		for(int i =end; i < size1; i++){
			oOnly1.add(o1.get(i));
			android.util.Log.e("TSS",o1.get(i).toString());
		}	
		android.util.Log.e("TSS","only in array2");
		// Matched o2 items sit before end, and each can match only once, so o1=[a,a], o2=[a] gives
		// common [a] and only1 [a].
		for(int i =end; i < size2; i++){
			oOnly2.add(o2.get(i));
			android.util.Log.e("TSS",o2.get(i).toString());
		}
		android.util.Log.e("TSS","elements in array1 and array2");
		for(int i=0;i<end;i++){
			intersetion.add(o1.get(i));
			android.util.Log.e("TSS",o1.get(i).toString());
		}
		
		return true;
	}
	
	
}
