package com.jalvatia.v4.net;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

import com.jalvatia.v4.core.DownloadItem;
import com.jalvatia.v4.util.NetConfig;
import com.jalvatia.v4.util.ShellUtils;

public class DownloadTask extends AsyncTask {
	
	private static DownloadTask instance = null;
	private DefaultHttpClient httpClient;
	private boolean running = false;
	private Context context = null;
	static CopyOnWriteArrayList<QueueEntry> queue = new CopyOnWriteArrayList<QueueEntry>();
	private QueueEntry current = null;
	
	private DownloadTask(){
		
	}
	
	public final static synchronized DownloadTask getInstance() {
		if (instance == null || (instance.getStatus() != Status.PENDING && !instance.running)) instance = new DownloadTask();
		return instance;
	}
	
	private boolean isQueued(DownloadItem item){
		for(QueueEntry entry:queue){
			if(entry.item.isSameAs(item)){
				return true;
			}
		}
		return false;
	}
	
	private boolean saveToFile(InputStream is, long length, DownloadItem item) {
		FileOutputStream fos = null;
		try {
			File file = item.getFile();
			if (file.isFile()) file.delete();
			file.createNewFile();
			ShellUtils.exec(new String[]{ "chmod", "604", file.getPath() });
			fos = new FileOutputStream(file);
			BufferedOutputStream bufferOutputStream = new BufferedOutputStream(fos);
			byte[] buffer = new byte[1024]; 
			int len; 
			int total = 0;
			int sinceProgress = 0;
			int percent_up = 0;
			long progress_threshhold = length/100;
			while ( (len = is.read(buffer)) != -1 ) { 
				bufferOutputStream.write(buffer, 0, len); 
				total += len;
				sinceProgress += len;
				if(total<length && sinceProgress>progress_threshhold){
					publishProgress(percent_up++);
					sinceProgress = 0;
				}
			} 
			
			bufferOutputStream.close();
			if(total<length){
				return false;
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fos != null) fos.close();
			} catch (Exception ignored) {
			}
			return false;
		}
		
	}
	
	protected Boolean downloadNext(Void...items){
		if(queue.size() == 0){
			current = null;
			return false;
		}else{
			current = queue.get(0);
			queue.remove(0);
			
			try {
				HttpGet httpGet = new HttpGet(current.item.url);
				httpClient.getParams().setParameter("http.connection.timeout", NetConfig.getConnectionTimeout());
				httpClient.getParams().setParameter("http.socket.timeout", NetConfig.getSocketTimeout());

				final BasicHttpContext httpContext = new BasicHttpContext();
				NetworkUtils.applyProxy(context, httpClient);
				HttpResponse response = httpClient.execute(httpGet, httpContext);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = response.getEntity().getContent();
					long file_length = response.getEntity().getContentLength();
					boolean saved = saveToFile(is, file_length<0?0:file_length, current.item);
					is.close();
					return saved;
				}
				return false;
			} catch (Exception e) {
				return false;
			}
		}
	}
	
	protected void finishDownload(Boolean result){
		super.onPostExecute(result);
		if(current!=null && current.callback!=null){
			current.callback.onComplete(result, current.item);
		} 
		
		current = null;
		running = false;
		if(queue.size()>0){
			DownloadTask next = getInstance();
			next.context = context;
			next.execute(new Void[]{null});
		}
	}
	
	public boolean enqueue(Context context, DownloadItem item, DownloadCallback callback){
		
		QueueEntry entry = new QueueEntry(item, callback);
		if(! isQueued(item)){
			try {
				queue.add(entry);
			} catch (Exception e) {
			}
		}
		boolean started = false;
		if(! isRunning()){
			if(!NetworkUtils.isNetworkAvailable(context)){
				started = false;
				if(callback!=null) callback.onComplete(false, item);
			} else {
				this.context = context;
				
				try {
					this.execute(new Void[]{null});
				} catch (Exception e) {
				}
				started = true;
			}
		}
		
		return started;
	}
	
	public boolean isRunning(){
		return running;
	}

	@Override
	protected Object doInBackground(Object... items) {
		return downloadNext((Void[])items);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishDownload((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		running = true;
		httpClient = new DefaultHttpClient();
	}
	
	
}
