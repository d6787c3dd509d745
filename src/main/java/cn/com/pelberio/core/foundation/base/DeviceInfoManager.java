/*
 * Collects, for one session, blood-sugar readings, per-packet current values and K values, each K
 * being a current divided by a blood sugar. It also tracks how many readings still wait for
 * upload. addCurrent decodes packets into time-stamped currents. calculateKInfo pairs a
 * blood-sugar value with the nearest current to create or replace a K value, and keeps the list
 * sorted by date. getKInfo(Date) then finds the K value whose interval covers a given time.
 * addCurrent shares static state in BluetoothLeService with the packet parser in DeviceInfo.
 * packageNumberSet and dateSet guard against duplicates, and the clear methods empty them.
 */
package cn.com.pelberio.core.foundation.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.com.pelberio.homepage.utils.BluetoothLeService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DeviceInfoManager {
	private ArrayList<DeviceInfo> infoes;
	private ArrayList<CurrentInfo> currentInfoes;
	private ArrayList<KInfo> kInfoes;
	/**
	 * Cursor where getKInfo(Date) starts its search. It is left at the last match and set back to
	 * 0 whenever the K list is rebuilt or a new K value is inserted.
	 */
	private int kInfoesIndex;
	private int voitage;
	private Context context;
	private String userId;
	private String needleSN;
	
	private Set<Integer> packageNumberSet;
	private Set<String> dateSet;
	
	/**
	 * Position in infoes from which readings count as not yet uploaded; it is set by callers.
	 */
	private int unuploadIndex;
	private boolean uploading;
	
	public Date firstPackageDate;
	public Date uploadTime;
	public boolean debug;
	private boolean isPolarized;
	
	public DeviceInfoManager(){
		infoes = new ArrayList<DeviceInfo>();
		currentInfoes = new ArrayList<CurrentInfo>();
		kInfoes = new ArrayList<KInfo>();
		kInfoesIndex = 0;
		// Default voltage, used until add stores a reading and copies that reading's voltage.
		voitage = 30;
		context = null;
		userId = "";
		needleSN = "";
		
		packageNumberSet = new HashSet<Integer>();
		dateSet = new HashSet<String>();
		
		unuploadIndex = 0;
		uploading = false;
		firstPackageDate = null;
		uploadTime = null;
		debug = false;
		isPolarized = false;
	}
	
	/**
	 * Forgets only the seen packet numbers; dateSet and all lists are kept, unlike in
	 * clearBufferForReset.
	 */
	public void reset(){
		packageNumberSet = new HashSet<Integer>();
	}
	/**
	 * 查找date所在区间的K值：date须晚于该K值的时间，并早于下一个K值的时间
	 */
	public KInfo getKInfo(Date date){
		int size = kInfoesSize();
		if(size == 0){
			return null;
		}else{
			// The search starts at the cursor, so a date that falls before the cursor's interval
			// returns null; callers should query dates in time order. Both comparisons are strict,
			// so a date equal to a K value's date matches no interval. Example: with K values at
			// 8:00 and 12:00, a query for 9:00 gets the first and 13:00 gets the last, whose
			// interval has no end.
			for(int i = kInfoesIndex; i < size; ++i){
				KInfo info = getKInfo(i);
				KInfo nextInfo = null;
				if(i < size - 1){
					nextInfo = getKInfo(i + 1);
				}
				if(nextInfo == null){
					Calendar cal = Calendar.getInstance();
					Calendar tmp = Calendar.getInstance();
					cal.setTime(date);
					tmp.setTime(info.getDate());
					if(cal.compareTo(tmp) == 1){
						kInfoesIndex = i;
						return info;
					}
				}else{
					Calendar cal = Calendar.getInstance();
					Calendar start = Calendar.getInstance();
					Calendar end = Calendar.getInstance();
					cal.setTime(date);
					start.setTime(info.getDate());
					end.setTime(nextInfo.getDate());
					if(cal.compareTo(start) == 1 && end.compareTo(cal) == 1){
						kInfoesIndex = i;
						return info;
					}
				}
			}
			return null;
		}
	}
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getNeedleSN() {
		return needleSN;
	}
	public void setNeedleSN(String needleSN) {
		this.needleSN = needleSN;
	}
	
	@SuppressLint("SimpleDateFormat")
	public boolean add(DeviceInfo info){
		boolean ret = false;
		
		if(info != null){
			// The key has millisecond precision, so a second reading with an identical timestamp
			// is dropped. Returns true only when the reading is stored.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			String date = sdf.format(info.getTime());
			if(dateSet.contains(date)){
				Log.w("蓝牙", "扔掉日期相同的数据");
			} else if(info.getCurrent() == 0) {
				Log.w("蓝牙", "扔掉电流为零的数据");			
			} else {
				dateSet.add(date);
				setVoitage(info.getVoitage());
				infoes.add(info);
				ret = true;
			}
		}
		return ret;
	}
	
	public CurrentInfo addCurrent(byte[] data){
   	 	Date theDate = null;
        Calendar calendar = Calendar.getInstance();
		// Uses the same little-endian decoding of bytes 5 to 8 as DeviceInfo.getDeviceInfo.
		int current = (data[8] & 0xff) << 8;
		current |= data[7] & 0xff;
		
		int packetNumber = (data[6] & 0xff) << 8;
		packetNumber |= data[5] & 0xff;
		packageNumberSet.add(packetNumber);
        if(firstPackageDate != null)
        {
        	calendar.setTime(firstPackageDate);
        	// Packet n is stamped (n-1)*3 minutes after firstPackageDate: packet 1 gets that date
        	// and packet 4 gets it plus 9 minutes. If no first date is set, the current time is
        	// used.
        	calendar.add(Calendar.MINUTE , (packetNumber - 1) * 3);
        	theDate = calendar.getTime();
        }else{
        	theDate = new Date();
        }   
		// Seeds now_BG_Electric from the last stored current, but only when it is still zero and a
		// current exists.
		if(currentInfoes.size() > 0 && BluetoothLeService.now_BG_Electric == 0)
			BluetoothLeService.now_BG_Electric =  currentInfoes.get(currentInfoes.size()-1).getCurrent();
		
		// Sets the shared static to the number of currents stored before this one, then passes it
		// to ReviseCurrent.
		BluetoothLeService.now_PolBeginPackNum = currentInfoes.size();
		current = BluetoothLeService.ReviseCurrent(current, BluetoothLeService.now_PolBeginPackNum , packetNumber, false);
		CurrentInfo tempInfo = new CurrentInfo(current, theDate);
		currentInfoes.add(tempInfo);
		return tempInfo;
	}	
	
	public KInfo calculateKInfo(double bloodSugar, Date date){
		long currentTimeDis = Long.MAX_VALUE;
		KInfo newKInfo = null;
		int current = -1;
		// 跳过前5个电流值，取时间与date最接近的电流
		for(int i = 5; i < currentInfoes.size(); ++i){
			CurrentInfo info = currentInfoes.get(i);
			if(currentTimeDis > Math.abs(info.getTime().getTime() - date.getTime())){
				current = info.getCurrent();
				currentTimeDis = Math.abs(info.getTime().getTime() - date.getTime());
				
			}
		}
		if(current > 0){
			// For example, a current of 120 with a blood sugar of 6.0 gives K = 20.0.
			newKInfo = new KInfo(current / bloodSugar, bloodSugar, date);
			int index = this.checkKInfoTime(newKInfo);
			// A K value with the exact same millisecond replaces the old one in place, so the
			// order and the cursor stay unchanged.
			if(index != -1)
				kInfoes.set(index, newKInfo);
			else {
				this.addKInfo(newKInfo);
				
			    // The ascending date order is what the interval search in getKInfo(Date) relies
			    // on. The cursor is reset because positions shift during the sort.
			    Collections.sort(kInfoes, new Comparator<KInfo>() {

			        @Override
			        public int compare(KInfo ki1, KInfo ki2) {
			        	long dateTime1 = ki1.getDate().getTime();
			        	long dateTime2 = ki2.getDate().getTime();
			            long temp=dateTime1-dateTime2;

			            return temp>0?1:temp<0?-1:0;
			        }
			    });
			    
			    this.kInfoesIndex = 0;
			}
		}
		
		return newKInfo;
	}
	
	/**
	 * Returns the first index whose date matches to the millisecond, or -1.
	 */
	private int checkKInfoTime(KInfo newInfo){
		boolean exist = false;
		int index = -1;
		for(int i = 0; i < this.kInfoesSize(); i++){
			if(this.kInfoes.get(i).getDate().getTime() == newInfo.getDate().getTime()){
				exist = true;
				index = i;
				break;
			}
				
		}
		if(exist)
			return index;
		else
			return -1;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	public int getVoitage() {
		return voitage;
	}

	public void setVoitage(int voltage) {
		this.voitage = voltage;
	}

	public int getUnuploadIndex() {
		return unuploadIndex;
	}

	public void setUnuploadIndex(int unuploadIndex) {
		this.unuploadIndex = unuploadIndex;
	}

	/**
	 * Returns 0 whenever the latest reading lacks a positive blood sugar, so pending uploads wait
	 * until the newest reading has one.
	 */
	public int getUnuploadBloodSugarNumber() {
		int size = infoes.size();
		if(size == 0 || infoes.get(size - 1).isBloodSugarValid()){
			return infoes.size() - unuploadIndex;
		}else{
			return 0;
		}
	}
	
	public DeviceInfo get(int index){
		return infoes.get(index);
	}
	
	public int size(){
		return infoes.size();
	}

	public CurrentInfo getCurrent(int index) {
		return currentInfoes.get(index);
	}

	public int currentSize() {
		return currentInfoes.size();
	}
	
	public KInfo getKInfo(int index){
		return kInfoes.get(index);
	}
	
	public int kInfoesSize(){
		return kInfoes.size();
	}

	/**
	 * Returns false when nothing is pending or an upload is already in progress; callers switch
	 * the uploading flag themselves.
	 */
	public boolean canUpload(){
		int leftBloodSugarNumber = getUnuploadBloodSugarNumber();
		if(leftBloodSugarNumber == 0 || isUploading())
			return false;
		else
			return true;
	}
	
	public boolean isUploading() {
		return uploading;
	}

	public void setUploading(boolean uploading) {
		this.uploading = uploading;
	}


	/**
	 * Adopts the caller's list, but dateSet is not rebuilt, so duplicate checks in add only cover
	 * readings added after this call.
	 */
	public void setData(ArrayList<DeviceInfo> diviceInfoArray){
		this.infoes = diviceInfoArray;
		
	}

	public void setCurrentInfoArray(ArrayList<CurrentInfo> currentInfoArray){
		this.currentInfoes = currentInfoArray;
	}

	public ArrayList<DeviceInfo> getDiviceInfoArray
	() {
		ArrayList<DeviceInfo> s = new ArrayList<DeviceInfo>();
		for(DeviceInfo i: infoes){
			s.add(i);
		}
		// Returns the internal list itself, so a caller that changes it changes the manager's
		// readings.
		return infoes;
	}

	public ArrayList<CurrentInfo> getCurrentInfoArray() {
		return currentInfoes;
	}

	/**
	 * True for packet numbers passed to addCurrent since the last reset or clear.
	 */
	public boolean contains(int packageNum) {
		return this.packageNumberSet.contains(packageNum);
	}
	
	//舍弃已有的K值
	public void makeKInfoesInvalid(){
		kInfoes = new ArrayList<KInfo>();
		kInfoesIndex = 0;
	}
	
	/**
	 * Empties everything except the voltage, firstPackageDate, the uploading flag, context, userId
	 * and needleSN.
	 */
	public void clearBuffer() {   
		//清空缓存
		infoes = new ArrayList<DeviceInfo>();
		currentInfoes = new ArrayList<CurrentInfo>();
		packageNumberSet = new HashSet<Integer>();
		dateSet = new HashSet<String>();
		unuploadIndex = 0;
		
		kInfoes = new ArrayList<KInfo>();
		kInfoesIndex = 0;
	}
	
	/**
	 * Keeps all lists and K values and forgets only the seen packets and timestamps, so the same
	 * packets and readings can be added again.
	 */
	public void clearBufferForReset() {  
		//只清空包号和日期集合
		packageNumberSet = new HashSet<Integer>();
		dateSet = new HashSet<String>();
	}
	
	/**
	 * Appends without sorting or a duplicate check, so callers must add K values in date order for
	 * getKInfo(Date) to work.
	 */
	public void addKInfo(KInfo kInfo){
		kInfoes.add(kInfo);
	}

	public boolean isPolarized() {
		return isPolarized;
	}

	public void setPolarized(boolean isPolarized) {
		this.isPolarized = isPolarized;
	}
	
	
}
