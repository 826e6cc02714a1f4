/*
 * Shows a list of pending video downloads, one row per item with an image, title, progress bar,
 * percent text and delete button. The constructor builds a main-thread Handler and then starts one
 * downloader per item; each downloader's listener posts progress messages carrying its item to
 * that handler. The handler finds the row whose bar is tagged with the item's current index,
 * updates the bar and text, and drops the item once the bar is full. Progress is also saved as a
 * percent through the application's database helper, and on success the record moves to the
 * DBservice store.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.DownloadInfo;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.controller.sqls.DBservice;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class  DownloadListAdapter extends BaseAdapter{
	private static final String TAG="DownloadList";
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list the rows show; items are removed from this list itself when a download finishes or
	 * is deleted.
	 */
	private LinkedList<DownloadInfo> data;
	/**
	 * barlist and perlist hold the bar and percent text of every inflated row, paired by the same
	 * index.
	 */
	private LinkedList<ProgressBar> barlist;
	private LinkedList<TextView> perlist;
	private DBservice dbService;
	private Handler handler;
	private static final int REFRESH_PROGRESS=1;
	/**
	 * Reassigned at the start of every getView call before that row's views are filled.
	 */
	private  static ViewHolder holder;
	

	/**
	 * Starts one downloader per item, keyed by vid and bitrate; its progress messages carry the
	 * item.
	 */
	private void initDownloaders(){
		for (int i=0;i< data.size();i++){
			final DownloadInfo info=data.get(i);
			final String vid=info.getVid();
		PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, info.getBitrate());
		downloader.start();
		downloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {
			
			@Override
			public void onDownload(long downloaded, long total) {
				Log.i("download", "downloading:" + vid + " - " + downloaded + "/" + total);
				Message msg=new Message();
				msg.what=REFRESH_PROGRESS;
				msg.obj=info;
				Bundle bundle = new Bundle();
				bundle.putLong("downloaded", downloaded);
				bundle.putLong("total", total);
				msg.setData(bundle);
				handler.sendMessage(msg);  //每回调一次下载进度就发送消息给handle,
				// Multiplying before dividing keeps integer division from truncating to zero: 250
				// of 1000 bytes gives 25000/1000 = 25.
				long percent=(downloaded*100/total);
				// The saved percent is what getView shows when the row is next bound.
				DlbApplication.dbHelper.updatePercent(info, (int)percent);

			}
			
			@Override
			public void onDownloadSuccess() {
				Message msg=new Message();
				msg.what=REFRESH_PROGRESS;
				msg.obj=info;
				Bundle bundle = new Bundle();
				// Posting 1 of 1 makes the handler compute 100, which fills the bar and removes
				// the row.
				bundle.putLong("downloaded", 1);
				bundle.putLong("total", 1);
				msg.setData(bundle);
				handler.sendMessage(msg);

				DlbApplication.dbHelper.deleteDownloadFile(info);
					// The record is added to the DBservice store only if isAdd reports it absent,
					// so repeated success callbacks add no duplicate.
					if(!dbService.isAdd(info)){
						dbService.addDownloadFile(info);
				}
				Log.i(TAG, "下载完成");
			}
			
			@Override
			public void onDownloadFail(PolyvDownloaderErrorReason reason) {
				Log.i(TAG, "下载失败:" + reason.toString());
			}
		});

		}
		
	}
	/**
	 * The downloaders start once the handler exists, and their listeners read the handler field
	 * each time a callback runs.
	 */
	public DownloadListAdapter(final Context context, LinkedList<DownloadInfo> data) {
		this.data = data; 
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		barlist=new LinkedList<ProgressBar>();
		perlist=new LinkedList<TextView>();
		dbService=new DBservice(context);

		handler= new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what){
					case REFRESH_PROGRESS:
						long downloaded = msg.getData().getLong("downloaded");
						long total = msg.getData().getLong("total");
						long percent=(downloaded*100/total);
						// the item's place now, after any rows removed before it
						int position=data.indexOf(msg.obj);
						try {
							// barlist and perlist grow only when a row is first inflated, so their
							// indexes follow inflation order; getView tags the bar with the position
							// its row shows now.
							int row=0;
							// If no inflated row carries the tag, for instance when indexOf gave
							// -1 after the item was removed, get runs past the end and throws; the
							// catch below then drops the message.
							while(!String.valueOf(position).equals(barlist.get(row).getTag())){
								row++;
							}
							ProgressBar bar=barlist.get(row);
							TextView tv=perlist.get(row);
							bar.setProgress((int)percent);
							tv.setText(percent+"%");
							// getView sets the max to 100, so only a full 100 percent removes the
							// item.
							if(bar.getProgress()==bar.getMax()){
								data.remove(msg.obj);
								notifyDataSetChanged();//删除该项，并更新
								Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}

			}

		};
		// after the handler exists: the listeners post their progress to it
		initDownloaders();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes when earlier rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row looks up its views once, keeps them in the holder via setTag, and is appended
		// to barlist and perlist; recycled rows reuse that holder.
		if (convertView == null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.sublayout_download_adapter, null);
			
			holder.down_photo_IV=(ImageView) convertView.findViewById(R.id.dlClipImageIV);
			holder.down_title_TV=(TextView) convertView.findViewById(R.id.dlClipTitleTV);
			holder.down_progressBar=(ProgressBar) convertView.findViewById(R.id.dlProgressBar);
			holder.down_per_TV=(TextView) convertView.findViewById(R.id.current_pec_TV);
			holder.down_delete_BT=(Button) convertView.findViewById(R.id.dlDelBtn);
			
			convertView.setTag(holder);
			perlist.addLast(holder.down_per_TV);//将控件添加到lsit中
			barlist.addLast(holder.down_progressBar);
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		DownloadInfo info=data.get(position);
		int percent=data.get(position).getPercent();
		holder.down_title_TV.setText(data.get(position).getTitle());
		Picasso
				.with(context)
				.load(data.get(position).getImageUrl())
				.error(R.mipmap.temp_clip_image)
				.into(holder.down_photo_IV);
		holder.down_per_TV.setText(percent+"%");
		// Stored as a string because the handler matches it against String.valueOf of the item's
		// index.
		holder.down_progressBar.setTag(position+"");
		holder.down_progressBar.setMax(100);
		holder.down_progressBar.setProgress(percent);
		// A fresh listener on each bind captures the item and position the row shows now.
		holder.down_delete_BT.setOnClickListener(new DelteListener(info,position));
		return convertView;
	}

	
	static class ViewHolder{//静态
		private ImageView down_photo_IV;
		private TextView down_per_TV;
		private ProgressBar down_progressBar;
		private TextView down_title_TV;
		private Button down_delete_BT;
	}
	
	
	class DelteListener implements View.OnClickListener{
		private int position;
		private DownloadInfo info;
		public DelteListener(DownloadInfo downloadInfo, int position) {
			info=downloadInfo;
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Only when clearPolyvDownload returns a downloader are the video file and both
			// database records removed.
			PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(info.getVid(), info.getBitrate());
			if (downloader!=null){
				downloader.deleteVideo(info.getVid(), info.getBitrate());//删除文件然后删除数据库记录
				DlbApplication.dbHelper.deleteDownloadFile(info);
				dbService.deleteDownloadFile(info);
				// The item is removed by the position captured at bind time; notifyDataSetChanged
				// then rebinds the rows, retagging each bar with its new position.
				data.remove(position);
				notifyDataSetChanged();
			}
			}
		}
	}
