/*
 * Gson target for channel replies; param holds a channel list, a single channel or both, and
 * fields absent from the JSON stay null.
 */
package com.brarinex.http;

import com.brarinex.dajiazhuan.domain.Channel;

import java.util.List;

public class ChannelResponse extends BaseResponse{
	
	private ChannelParam param;

	public ChannelParam getParam() {
		return param;
	}

	public void setParam(ChannelParam param) {
		this.param = param;
	}

	public class ChannelParam {
		public List<Channel> getList() {
			return list;
		}
		public Channel getChannel() {
			return channel;
		}
		public void setList(List<Channel> list) {
			this.list = list;
		}
		public void setChannel(Channel channel) {
			this.channel = channel;
		}
		private List<Channel> list;
		private Channel channel;
	}
}
