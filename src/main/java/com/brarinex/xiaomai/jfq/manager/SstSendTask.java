/*
 * Sends stored reports in batches of up to 10 to the address in DebugHelper.proxy, using
 * SstSender.buildSstEntity. A batch is deleted through deleteBatch(batch.getTo()) only after an
 * HTTP 200 reply. Mode 0 loops over the whole starting count, a positive mode sends one batch, and
 * a negative mode sends nothing. Any exception is logged and ends the run.
 */
package com.brarinex.xiaomai.jfq.manager;

import android.content.Context;

import com.brarinex.xiaomai.jfq.db.EventDatabase;
import com.brarinex.xiaomai.jfq.model.SstBatch;
import com.brarinex.xiaomai.jfq.util.LogUtil;

import com.brarinex.xiaomai.jfq.util.DebugHelper;

import org.apache.http.HttpEntity;

final class SstSendTask implements Runnable {
	private int sendMode = -1;

	SstSendTask(Context context, int mode) {
		this.sendMode = mode;
	}

	@Override
	public final void run() {
		try {
			int totalCount = EventDatabase.getInstance().countSst();
			if (totalCount > 0) {
				if (sendMode >= 0) {
					if (sendMode == 0) {
						int sendCount = 0;
						SstBatch batch;
						do {
							batch = EventDatabase.getInstance().fetchBatch(10);
							HttpEntity entity = SstSender
									.buildSstEntity(batch.getContent());
							boolean success = PointManager.postEntity(entity,
									DebugHelper.proxy);
							if (success) {
								LogUtil.info(
										SstSender.class.getSimpleName(),
										("to:" + batch.getTo()
												+ ",count:"
												+ batch.getContent().length() + ",send success"));
								EventDatabase.getInstance().deleteBatch(
										batch.getTo());
							} else {
								LogUtil.info(
										SstSender.class.getSimpleName(),
										("to:" + batch.getTo()
												+ ",count:"
												+ batch.getContent().length() + ",send fail"));
							}
							// The loop counts attempts, not successes, against the total read at
							// the start. For example, a total of 25 gives three fetches, at counts
							// 0, 10 and 20.
							sendCount += 10;
						} while (sendCount < totalCount);
					} else {
						// Any positive mode sends exactly one batch of up to 10.
						SstBatch batch = EventDatabase.getInstance()
								.fetchBatch(10);
						HttpEntity entity = SstSender.buildSstEntity(batch
								.getContent());
						boolean success = PointManager.postEntity(entity,
								DebugHelper.proxy);
						if (success) {
							LogUtil.info(
									SstSender.class.getSimpleName(),
									("to:" + batch.getTo() + ",count:"
											+ batch.getContent().length() + ",send success"));
							EventDatabase.getInstance().deleteBatch(
									batch.getTo());
						} else {
							LogUtil.info(
									SstSender.class.getSimpleName(),
									("to:" + batch.getTo() + ",count:"
											+ batch.getContent().length() + ",send fail"));
						}
					}
				}
			} else {
				LogUtil.info(SstSender.class.getSimpleName(),
						"sst in db totalCount is 0");
			}
		} catch (Exception e) {
			LogUtil.error(SstSender.class.getSimpleName(),
					"send sst to proxy occur error, and Exception is "
							+ e.getMessage());
		}
	}
}
