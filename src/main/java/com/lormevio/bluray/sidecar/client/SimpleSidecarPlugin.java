package com.lormevio.bluray.sidecar.client;

import com.lormevio.bluray.msg.Message;
import com.lormevio.bluray.msg.MessageQueue;
import com.lormevio.bluray.sidecar.InteractiveTitleConfig;

import framework.PlayerFactoryListener;

import java.rmi.Remote;

import javax.media.Player;
import javax.tv.xlet.XletContext;

import org.dvb.io.ixc.IxcRegistry;

/**
 * Makes a client known to the sidecar application: registerClient binds this plugin in IXC under
 * NAME_PREFIX and the client type, and the sidecar calls it there. A top-menu press is posted to the
 * message queue, so onTopMenuPressed runs on the title's app thread.
 */
public class SimpleSidecarPlugin implements PlayerFactoryListener, Remote {
	public static final String NAME_PREFIX = "SidecarClient.";

	private final XletContext context;
	private final BasicSidecarClient client;
	private final MessageQueue queue;
	private final String type;

	public SimpleSidecarPlugin(XletContext context, BasicSidecarClient client, MessageQueue queue, String type) {
		this.context = context;
		this.client = client;
		this.queue = queue;
		this.type = type;
	}

	public void registerClient() {
		try {
			IxcRegistry.bind(context, NAME_PREFIX + type, this);
		} catch (Exception e) {
			System.out.println("sidecar client not registered: " + e);
		}
	}

	public void removeClient() {
		try {
			IxcRegistry.unbind(context, NAME_PREFIX + type);
		} catch (Exception e) {
			System.out.println("sidecar client not removed: " + e);
		}
	}

	public long[] getChapterMarks(int playlist) {
		return client.getChapterMarks(playlist);
	}

	public InteractiveTitleConfig[] getInteractiveTitleConfigs() {
		return client.getInteractiveTitleConfigs();
	}

	public String getPlaylistType(int playlistID) {
		return type;
	}

	/**
	 * Called by the sidecar on its own thread.
	 */
	public void topMenuPressed() {
		queue.postMessage(new Message() {
			public void dispatch() {
				onTopMenuPressed();
			}
		});
	}

	public void onTopMenuPressed() {
	}

	public void onPlayerCreated(Player player) {
	}

	public void onPlayerDestroyed(Player player) {
	}
}
