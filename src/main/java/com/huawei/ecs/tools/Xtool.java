/*
 * Interactive console client that connects through Proxy to a messaging server, reads one PML
 * command per line from standard input and sends the matching protocol message. Command names are
 * looked up in the cmds map filled by initCmds. Replies arrive as processor subclasses of each
 * message type, whose onProcess casts its param to Xtool and calls the matching on... handler.
 * Connecting starts a chain: TCP connected sends hello, an ok CheckVersionAck sends login, and an
 * ok LoginAck starts the repeating heartbeat. Server, port, user and password live in instance
 * fields shared by every command, and open must run before the read loop and close after it.
 */
package com.huawei.ecs.tools;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.common.MsgType;
import com.huawei.ecs.mip.common.StringTable;
import com.huawei.ecs.mip.common.TcpClosed;
import com.huawei.ecs.mip.common.TcpConnected;
import com.huawei.ecs.mip.common.TcpTimedout;
import com.huawei.ecs.mip.common.TcpUnreachable;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.CheckVersion;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.ecs.mip.msg.FullSync;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.Heartbeat;
import com.huawei.ecs.mip.msg.HeartbeatAck;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.msg.Logout;
import com.huawei.ecs.mip.msg.PartialSync;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mip.msg.QueryCorpContacts;
import com.huawei.ecs.mip.msg.QueryCorpContactsAck;
import com.huawei.ecs.mip.msg.QueryFriends;
import com.huawei.ecs.mip.msg.QueryFriendsAck;
import com.huawei.ecs.mip.proxy.ErrorCallback;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mip.proxy.TimedoutCallback;
import com.huawei.ecs.mtk.log.LogLevel;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.log.LoggerBase;
import com.huawei.ecs.mtk.log.SimpleLogger;
import com.huawei.ecs.mtk.pml.CodecException;
import com.huawei.ecs.mtk.pml.PmlInStream;
import com.huawei.ecs.mtk.timer.TimerCallback;
import com.huawei.ecs.mtk.timer.TimerManager;
import com.huawei.ecs.mtk.timer.TimerObject;
import com.huawei.ecs.mtk.util.DataDumper;
import com.huawei.ecs.mtk.xml.XmlInputStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Xtool {
	private String LOG_FILE = "/xtool.log";
	private int PROTOCOL_VERSION = 2;

    public static final String SERVERIP_1 = "10.88.50.158";
    public static final String SERVERIP_2 = "10.166.37.81";
    public static final String SERVERIP_3 = "10.166.42.121";
    public static final String SERVERIP_4 = "203.0.113.78";
    public static final String SERVERIP_5 = "uc.example";
    public static final String SERVERIP_6 = "localhost";
    public static final String SERVERIP_7 = "www.baidu.com";
    public static final String SERVERIP_8 = "10.68.161.239";

    public static final String USERNAME_1 = "user001";
    public static final String USERNAME_2 = "user002";
    public static final String USERNAME_3 = "user001";
    public static final String USERNAME_4 = "12345678";
    public static final String USERNAME_5 = "unknown.user";
    public static final String USERNAME_6 = "localuser";
    public static final String USERNAME_7 = "12345678";
    public static final String USERNAME_8 = "user001";

    /**
     * Defaults come from the last numbered constants; run replaces them with positional arguments,
     * and connect, hello and login overwrite them from command arguments.
     */
    private String SERVERIP = SERVERIP_8;
    private String USERNAME = USERNAME_8;
    private int SERVER_PORT = 7801;
    private String PASSWORD = "<password>";

	public static final String TAG = "XTOOL";
	/**
	 * Tick of the TimerManager; schedule calls below take their intervals in milliseconds.
	 */
	private static final int TIMER_ELAPSE_MILLISECONDS = 1000;
	private static final int HEARTBEAT_SECONDS = 30;
	private TimerManager timer = new TimerManager("xtool", TIMER_ELAPSE_MILLISECONDS);
	/**
	 * Handle of the repeating heartbeat; disconnect and reconnect cancel it before dropping or
	 * renewing the link, and heartbeat cancels it before arming a new one.
	 */
	private TimerObject hbTimer = null;
	private BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));

	/**
	 * Each processor subclass is registered by class in registerProcessors; when a message of that
	 * type arrives, onProcess receives the Xtool bound to the callbacks and forwards itself to the
	 * handler of the same name.
	 */
	public static class CheckVersionAckProcessor extends CheckVersionAck {
		private static final long serialVersionUID = -5989184682699177353L;
		@Override
		public void onProcess(Object param) {
			((Xtool)param).onCheckVersionAck(this);
		}
	}

	public static class LoginAckProcessor extends LoginAck {
		private static final long serialVersionUID = 8565694098115505240L;
		@Override
		public void onProcess(Object param) {
			((Xtool)param).onLoginAck(this);
		}
	}

	public static class HeartbeatAckProcessor extends HeartbeatAck {
		private static final long serialVersionUID = 8727240884748538527L;
		@Override
		public void onProcess(Object param) {
			((Xtool)param).onHeartbeatAck(this);
		}
	}

	public static class FullSyncAckProcessor extends FullSyncAck {
		private static final long serialVersionUID = -5711584846321961267L;
		@Override
		public void onProcess(Object param) {
			((Xtool)param).onFullSyncAck(this);
		}
	}

	public static class PartialSyncAckProcessor extends PartialSyncAck {
		private static final long serialVersionUID = -6604960235224439960L;
		@Override
		public void onProcess(Object param) {
			((Xtool)param).onPartialSyncAck(this);
		}
	}

	public static class QueryCorpContactsAckProcessor extends QueryCorpContactsAck {
		private static final long serialVersionUID = 7215662970675942933L;
		@Override
		public void onProcess(Object param) {
			((Xtool)param).onQueryCorpContactsAck(this);
		}
	}

	public static class QueryFriendsAckProcessor extends QueryFriendsAck {
		private static final long serialVersionUID = 6769296646529724834L;
		@Override
		public void onProcess(Object param) {
			((Xtool)param).onQueryFriendsAck(this);
		}
	}

	public static class FriendStateChangedNotifyProcessor extends FriendStateChangedNotify {
		private static final long serialVersionUID = -3421073135350417594L;
		@Override
		public void onProcess(Object param) {
			((Xtool)param).onFriendStateChangedNotify(this);
		}
	}

	/**
	 * A handler gets the whole parsed command line; a CodecException from reading its arguments
	 * propagates to runCmd(String), which logs it and keeps the loop running.
	 */
	interface CmdInterface {
		void call(PmlInStream pis) throws CodecException;
	}

	/**
	 * Keyed by the PML element name of the command line; "quit" is not in the map because
	 * runCmd(String) handles it before lookup.
	 */
	private Map<String, CmdInterface> cmds = new HashMap<String, CmdInterface>();

	private Xtool() {
	}

	/**
	 * Positional arguments are ip, port, user and password, each optional; with two arguments only
	 * ip and port change and the stored user and password stay.
	 */
	private void run(String[] args) {
		// init env
		if (args.length > 0) {
			SERVERIP = args[0];
		}
		if (args.length > 1) {
			SERVER_PORT = Integer.valueOf(args[1]);
		}
		if (args.length > 2) {
			USERNAME = args[2];
		}
		if (args.length > 3) {
			PASSWORD = args[3];
		}

		// start
		open();

		// run loop
		while (true) {
			// runloop returns false on end of input or quit; an IOException from reading stdin
			// also ends the loop, while any other exception is logged and the next line is read.
			try {
				if (!runloop()) {
					break;
				}
			} catch (IOException e) {
				Logger.beginError(TAG).p(e).end();
				break;
			} catch (Exception e) {
				Logger.beginError(TAG).p(e).end();
			}
		}

		// exit
		close();
	}

	/**
	 * The logger is installed and configured first so that every later step, including the initial
	 * connect, can log; initCmds runs before openCmd so commands exist once the loop starts.
	 */
	private void open() {
		Logger.setLogger(new SimpleLogger(LOG_FILE));
		Logger.info(TAG, "begin...");
		Logger.setup("(default(INFO)ECS(VERBOSE)XML(VERBOSE)TCP(DEBUG)" + TAG + "(DEBUG))");
		Logger.open();
		initCmds();

		// open core modules
		LogLevel oldLevel = Logger.setLogLevel("ECS", LogLevel.INFO);
		openCmd();
		Logger.setLogLevel("ECS", oldLevel);
	}

	/**
	 * Processors and callbacks are registered before connect so the TcpConnected event that starts
	 * the handshake has a handler. A failed connect is only logged, so startup continues and the
	 * connect or open command can try again.
	 */
	private void openCmd() {
		Proxy.open();
		timer.open();
		registerProcessors();
		registerCallbacks();
		try {
			connect(null);
		} catch (Exception e) {
			Logger.beginError(TAG).p(e).end();
		}
	}

	/**
	 * Tears down in the reverse order of openCmd: link and heartbeat first, then timer, then
	 * Proxy.
	 */
	private void closeCmd() {
		disconnect();
		timer.close();
		Proxy.close();
	}

	private void close() {
		// close core modules
		closeCmd();

		// close loggers
		Logger.close();
		Logger.info(TAG, "end\n\n");
		Logger.flush();
	}

	/**
	 * Returns false at end of input, true for an empty line without running anything, and
	 * otherwise the result of runCmd.
	 */
	private boolean runloop() throws IOException {
		// get command line
		System.out.print(""); //prompt
		// One reader is wrapped around System.in and kept for all calls.
		String cmdline = stdin.readLine();

		// execute fetched command line
		return cmdline == null ? false : (cmdline.length() == 0 ? true
				: runCmd(cmdline));
	}

	/**
	 * Returns false only for quit; a line PML cannot name is reported as invalid, and any
	 * exception is logged with true returned so one bad line never ends the loop. CmdTimer also
	 * calls this for scheduled commands and discards the result.
	 */
	private boolean runCmd(String cmdline) {
		Logger.beginOut(TAG).p("command: ").p(cmdline).end();
		try {
			PmlInStream pis = new PmlInStream(cmdline);
			if (pis.name() == null) {
				Logger.error(TAG, "invalid pml");
				return true;
			}
			if (pis.name().equals("quit")) {
				return false;
			}
			onCmdline(pis);
		} catch (Exception e) {
			Logger.beginError(TAG).p(e).end();
		}
		return true;
	}

	/**
	 * Dispatches on the element name, e.g. "login(user(a)pswd(b))" selects the login entry, which
	 * receives the same stream to read user and pswd.
	 */
	private void onCmdline(PmlInStream pis) throws CodecException {
		final String cmdname = pis.name();
		CmdInterface ci = cmds.get(cmdname);
		if (ci != null) {
			ci.call(pis);
		} else {
			Logger.error(TAG, "unknown command");
		}
	}

	/**
	 * Every entry forwards the parsed line to one private method, so adding a command means one
	 * put here plus the method.
	 */
	private void initCmds() {
		cmds.put("help", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				help();
			}
		});
		cmds.put("open", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				openCmd();
			}
		});
		cmds.put("close", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				closeCmd();
			}
		});
		cmds.put("connect", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				connect(pis);
			}
		});
		cmds.put("disconnect", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				disconnect();
			}
		});
		cmds.put("reconnect", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				reconnect();
			}
		});
		cmds.put("connected", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				connected();
			}
		});
		cmds.put("hello", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				hello(pis);
			}
		});
		cmds.put("login", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				login(pis);
			}
		});
		cmds.put("logout", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				logout(pis);
			}
		});
		cmds.put("heartbeat", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				heartbeat();
			}
		});
		cmds.put("list", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				list(pis);
			}
		});
		cmds.put("sync", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				sync(pis);
			}
		});
		cmds.put("query", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				query(pis);
			}
		});
		cmds.put("friends", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				friends(pis);
			}
		});
		cmds.put("chat", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				chat(pis);
			}
		});
		cmds.put("log", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				logCmd(pis);
			}
		});
		cmds.put("run", new CmdInterface() {
			public void call(PmlInStream pis) throws CodecException {
				runCmd(pis);
			}
		});
	}

	/**
	 * Output goes through p, so help text is written by the logger at OUT level rather than
	 * printed directly.
	 */
	private void help() {
		p("Xtool [<server-ip>=" + SERVERIP_1 + "] [<server-port>=7801] [<username>=" + USERNAME_1 + "]");
		p("commands:");
		p("    help()                           - list help messages");
		p("    quit()                           - exit program");
		p("    open()                           - open proxy");
		p("    close()                          - close proxy");
		p("    cleanup()                        - cleanup proxy");
		p("    connect(ip()port()wait())        - connect to maa");
		p("    disconnect()                     - disconnect to maa");
		p("    reconnect()                      - reconnect to maa");
		p("    connected()                      - show connected status");
		p("    hello(user())                    - hello to maa");
		p("    login(user()pswd())              - login to maa");
		p("    logout()                         - logout");
		p("    heartbeat()                      - send heartbeat");
		p("    chat(to()msg())                  - chat message to peer");
		p("    log()                            - show logger flags");
		p("    log(ECS(DEBUG))                  - setup logger flags");
		p("    friends()                        - list friends");
		p("    list()                           - list all friends(full sync)");
		p("    sync(timestamp())                - partial sync");
		p("    query(count()num()cond()wait())  - query contacts");
		p("    run(cmd()every()times())         - run command every given seconds");
	}

	/**
	 * openCmd passes null, which keeps the stored ip and port and a 15000 ms wait; with arguments
	 * each of ip, port and wait falls back to the current value when absent. The chosen ip and
	 * port are stored, so a later connect() with no arguments reuses them.
	 */
	private void connect(PmlInStream pis) throws CodecException {
		int wait = 15 * 1000;
		if (pis != null) {
			SERVERIP = pis.read("ip", SERVERIP);
			SERVER_PORT = pis.read("port", SERVER_PORT);
			wait = pis.read("wait", wait);
		}
		// Each connect binds fresh default and error callbacks to this instance, which is how
		// replies and errors find their way back to the handlers below.
		Proxy.connect(SERVERIP, SERVER_PORT, new DefaultMsgCallback(this),
				new MyErrorCallback(this), PROTOCOL_VERSION, wait);
	}

	private void disconnect() {
		timer.cancel(hbTimer);
		Proxy.disconnect();
	}

	private void reconnect() {
		timer.cancel(hbTimer);
		Proxy.reconnect(null, null);
	}

	private void connected() {
		p(Proxy.connected() ? "connected to maa ok" : "not connected");
	}

	/**
	 * Uses the static read helper because onTcpConnected passes null; then every field takes its
	 * default, e.g. os AndroidPhone and la EN. A user argument is also stored in USERNAME for
	 * later login and requests.
	 */
	private void hello(PmlInStream pis) throws CodecException {
		CheckVersion arg = new CheckVersion();
		arg.setOs(read(pis, "os", "AndroidPhone"));
		arg.setUa(read(pis, "ua", "Default"));
		arg.setVr(read(pis, "vr", "v2.0.0"));
		arg.setLa(read(pis, "la", "EN"));
		USERNAME = read(pis, "user", USERNAME);
		arg.setUser(USERNAME);
		send(arg, new MsgCallback("HELLO", this));
	}

	/**
	 * Called with null from onCheckVersionAck, so the automatic login uses the stored user and
	 * password; a command like login(user(a)pswd(b)) replaces both first.
	 */
	private void login(PmlInStream pis) throws CodecException {
		Login arg = new Login();
		if (pis != null) {
			USERNAME = pis.read("user", USERNAME);
			PASSWORD = pis.read("pswd", PASSWORD);
		}
		arg.setUser(encrypt(USERNAME)); //base64
		arg.setPwd(encrypt(PASSWORD)); //base64
		send(arg, new MsgCallback("LOGIN", this));
	}

	/**
	 * Converts the string with the platform default charset, runs it through Proxy.encrypt and
	 * then Functions.base64; on any exception the error is logged and null is returned, which
	 * login then sets as the field value.
	 */
	private String encrypt(String _in) {
		String s;
		try {
			byte[] crypted = Proxy.encrypt(_in.getBytes());
			s = Functions.base64(crypted);
		} catch (Exception e) {
			Logger.beginError().p(e).end();
			s = null;
		}
		return s;
	}

	/**
	 * Sent without an ack callback; the session id to remove is taken from Proxy at the moment of
	 * sending.
	 */
	private void logout(PmlInStream pis) throws CodecException {
		Logout arg = new Logout();
		arg.setFrom(USERNAME);
		arg.setQuery(new Logout.Query());
		arg.getQuery().setRemove_sessionid(Proxy.sessionidString());
		send(arg);
	}

	private void list(PmlInStream pis) throws CodecException {
		FullSync arg = new FullSync();
		arg.setUser(USERNAME);
		send(arg);
	}

	/**
	 * Reads timestamp straight from pis, so unlike the helper-based commands it needs a parsed
	 * command line; a fixed default is used when timestamp is absent.
	 */
	private void sync(PmlInStream pis) throws CodecException {
		PartialSync arg = new PartialSync();
		arg.setUser(USERNAME);
		arg.setTimestamp(pis.read("timestamp", "20120101000000"));
		send(arg);
	}

	/**
	 * Paging defaults to 50 records on page 1, and the wait value (default 30000 ms) sets how long
	 * the request may stay unanswered before the QUERY.TIMEDOUT callback fires with the request
	 * attached.
	 */
	private void query(PmlInStream pis) throws CodecException {
		QueryCorpContacts arg = new QueryCorpContacts();
		arg.setUser(USERNAME);
		arg.setCondition(read(pis, "cond", ""));
		arg.setFields(read(pis, "fields", ""));
		arg.setQueryField(read(pis, "queryField", ""));
		arg.setPagecount(read(pis, "count", 50));
		arg.setPagenum(read(pis, "num", 1));
		arg.setShow("true");
		Integer ms = read(pis, "wait", 30 * 1000);
		send(arg, new MsgCallback("QUERY.ACK", this), new TimedoutCallback("QUERY.TIMEDOUT", this, ms, arg));
	}

	private void friends(PmlInStream pis) throws CodecException {
		QueryFriends arg = new QueryFriends();
		arg.setFrom(USERNAME);
		arg.setMini(0);
		send(arg);
	}

	private void chat(PmlInStream pis) {
		ChatMessage arg = new ChatMessage();
		arg.setFrom(USERNAME);
		arg.setTo(read(pis, "to", ""));
		arg.setBody(read(pis, "msg", ""));
		send(arg);
	}

	/**
	 * Returns send's result so heartbeat only arms its timer when this first send succeeded; each
	 * heartbeat waits 5000 ms for its ack before the timed-out callback fires.
	 */
	private boolean heartbeat_i() {
		Heartbeat arg = new Heartbeat();
		arg.setFrom(USERNAME);
		arg.setQuery(new Heartbeat.Query());
		return send(arg, new MsgCallback("HEARTBEAT.ACK", this), new TimedoutCallback("HEARTBEAT.TIMEDOUT", this, 5 * 1000, arg));
	}

	/**
	 * log() with no children prints the current logger flags; anything else, e.g. log(ECS(DEBUG)),
	 * is handed to the logger as a new setup.
	 */
	private void logCmd(PmlInStream pis) {
		LoggerBase l = Logger.getLogger();
		if (pis.isEmpty()) {
			p(l.toString());
		} else {
			l.setup(pis);
		}
	}

	/**
	 * The command string is the param given to schedule, so each tick replays it through
	 * runCmd(String) exactly as if it had been typed.
	 */
	class CmdTimer implements TimerCallback {
		public void onTimer(Object param) {
			runCmd((String)param);
		}
		
		@Override
		public String toString() {
			return "cmd";
		}
	}
	
	/**
	 * Runs the command once at once, then schedules the remaining runs; every is in seconds and
	 * defaults to 10.
	 */
	private void runCmd(PmlInStream pis) {
		String cmd = read(pis, "cmd", "");
		Integer every = read(pis, "every", 10);
		Integer times = read(pis, "times", 0);

		runCmd(cmd);
		// times is decremented after the first run, so times=1 runs once and stops; times=0 or any
		// negative value skips this return and the command repeats for ever.
		if (times > 0 && --times <= 0) {
			return;
		}

		// Example: times=3 runs once here, times becomes 2, and a timer for two more runs every
		// 10000 ms is scheduled; times=0 maps to -1, the same count heartbeat uses for its
		// repeating timer.
		timer.schedule(new CmdTimer(), cmd, every * 1000, times == 0 ? -1 : times);
	}

	/**
	 * Scheduled with a null param, which this callback ignores; each tick sends one heartbeat with
	 * its own ack and timeout callbacks.
	 */
	class HeartbeatTimer implements TimerCallback {
		public void onTimer(Object param) {
			heartbeat_i();
		}
		
		@Override
		public String toString() {
			return "heartbeat";
		}
	}
	
	/**
	 * Sends one heartbeat at once and, only if it went out, re-arms a single timer every 30000 ms;
	 * a failed send has already disconnected inside send.
	 */
	private void heartbeat() {
		if (heartbeat_i()) {
			// replace any previously scheduled heartbeat timer
			timer.cancel(hbTimer);

			// register timer
			hbTimer = timer.schedule(new HeartbeatTimer(), null, HEARTBEAT_SECONDS * 1000, -1);
		}
	}

	/**
	 * All user-facing output is written through the logger at OUT level under TAG.
	 */
	private void p(String s) {
		Logger.begin(TAG, LogLevel.OUT).p(s).end();
	}

	public static String read(PmlInStream pis, String name, String defaultValue) {
		return read(pis, name, defaultValue, String.class);
	}

	public static Integer read(PmlInStream pis, String name, Integer defaultValue) {
		return read(pis, name, defaultValue, Integer.class);
	}

	/**
	 * A null stream yields the default, which lets automatic steps reuse command methods; if
	 * reading throws, the error is logged and the default returned, so a bad argument never aborts
	 * the command.
	 */
	public static <T> T read(PmlInStream pis, String name, T defaultValue, Class<? extends T> _cls) {
		Object s;
		try {
			s = (pis == null ? defaultValue : pis.read(name, defaultValue, _cls));
		} catch (Exception e) {
			Logger.beginError().p(e).end();
			s = defaultValue;
		}
		return (T) s;
	}

	private boolean send(BaseMsg msg) {
		return send(msg, null);
	}

	private boolean send(BaseMsg arg, MsgCallback cbAck) {
		return send(arg, cbAck, null);
	}

	/**
	 * Every message is marked for encryption before sending. If Proxy.sendMsg fails the link is
	 * dropped through disconnect, which also cancels the heartbeat, and false is returned; the
	 * message is logged only after a successful send.
	 */
	private boolean send(BaseMsg arg, MsgCallback cbAck, TimedoutCallback cbTimedout) {
		arg.setCrypted(true); //enable encryption
		if (!Proxy.sendMsg(arg, cbAck, cbTimedout)) {
			Logger.beginInfo(TAG).p("send failure, disconnect").end();
			disconnect();
			return false;
		}
		Logger.beginDebug(TAG).p("____SEND____ ").p(arg.info()).p(" ").p(arg.toFormattedLogSampleXml()).end();
		return true;
	}

	/**
	 * Logs every received message; for acks that are not ok it also logs the class name, error id
	 * and error text, so handlers only need to check ok().
	 */
	private void recv(BaseMsg msg) {
		Logger.beginDebug(TAG).p("____RECV____ ").p(msg.info()).p(" ").p(msg.toFormattedLogSampleXml()).end();
		if (msg.getMsgType() == MsgType.MT_ACK && !msg.ok()) { //extra output error info
			Logger.beginInfo(TAG).p(msg.getClassName()).p(" error (").p(msg.errid()).p(") ").p(msg.errinfo()).end();
		}
	}

	/**
	 * Registered as the error callback for each connect; forwards the failed message with its
	 * error id and text to onError on the bound Xtool.
	 */
	public static class MyErrorCallback extends ErrorCallback {
		public MyErrorCallback(Object param) {
			super("ERROR_CALLBACK", param);
		}
		public void onMsg(BaseMsg _msg) {
			((Xtool)param()).onError(_msg, _msg.errid(), _msg.errinfo());
		}
	}

	public static class DefaultMsgCallback extends MsgCallback {
		public DefaultMsgCallback(Object param) {
			super("DEFAULT_CALLBACK", param);
		}
		public void onMsg(BaseMsg _msg) {
			super.onMsg(_msg);
		}
	}

	void onError(BaseMsg msg, int errid, String errinfo) {
		Logger.beginInfo(TAG).p("____ERROR____ ").p(msg.info()).p(" (").p(errid).p(") ").p(errinfo).end();
	}

	/**
	 * One TCP callback object is shared by all four link events and a separate one handles friend
	 * notifications; the string passed to each constructor labels the callback.
	 */
	private void registerCallbacks() {
		Logger.info(TAG, "register callbacks...");

		MsgCallback cbTcp = new MsgCallback("TCP_CALLBACK", this);
		Proxy.registerCallback(TcpConnected.class, cbTcp);
		Proxy.registerCallback(TcpUnreachable.class, cbTcp);
		Proxy.registerCallback(TcpClosed.class, cbTcp);
		Proxy.registerCallback(TcpTimedout.class, cbTcp);

		MsgCallback cbNotify = new MsgCallback("NOTIFY_CALLBACK", this);
		Proxy.registerCallback(FriendStateChangedNotify.class, cbNotify);
	}

	/**
	 * Registers the processor classes above; their onProcess methods route each arriving message
	 * type to the handler of the same name in this class.
	 */
	private void registerProcessors() {
		Logger.info(TAG, "register processors...");
		Proxy.registerProcessor(TcpConnectedProcessor.class);
		Proxy.registerProcessor(TcpUnreachableProcessor.class);
		Proxy.registerProcessor(TcpClosedProcessor.class);
		Proxy.registerProcessor(TcpTimedoutProcessor.class);
		Proxy.registerProcessor(CheckVersionAckProcessor.class);
		Proxy.registerProcessor(LoginAckProcessor.class);
		Proxy.registerProcessor(HeartbeatAckProcessor.class);
		Proxy.registerProcessor(FullSyncAckProcessor.class);
		Proxy.registerProcessor(PartialSyncAckProcessor.class);
		Proxy.registerProcessor(QueryCorpContactsAckProcessor.class);
		Proxy.registerProcessor(QueryFriendsAckProcessor.class);
		Proxy.registerProcessor(FriendStateChangedNotifyProcessor.class);
	}



	public static class TcpConnectedProcessor extends TcpConnected {
		private static final long serialVersionUID = 2507870537404083249L;

		@Override
		public void onProcess(Object param) {
			((Xtool)param).onTcpConnected(this);
		}
	}

	public static class TcpUnreachableProcessor extends TcpUnreachable {
		private static final long serialVersionUID = 7220196534278083630L;

		@Override
		public void onProcess(Object param) {
			((Xtool)param).onTcpUnreachable(this);
		}
	}

	public static class TcpClosedProcessor extends TcpClosed {
		private static final long serialVersionUID = 4516811371635320293L;

		@Override
		public void onProcess(Object param) {
			((Xtool)param).onTcpClosed(this);
		}
	}

	public static class TcpTimedoutProcessor extends TcpTimedout {
		private static final long serialVersionUID = 2193820991970284665L;

		@Override
		public void onProcess(Object param) {
			((Xtool)param).onTcpTimedout(this);
		}
	}

	/**
	 * Starts the handshake with default hello fields; an exception is logged so a failed hello
	 * does not propagate into the Proxy callback.
	 */
	public void onTcpConnected(TcpConnected msg) {
		Logger.beginInfo(TAG).p("____TCP_CONNECTED____").end();
		try {
			hello(null);
		} catch (Exception e) {
			Logger.beginError().p(e).end();
		}
	}

	public void onTcpUnreachable(TcpUnreachable msg) {
		Logger.beginInfo(TAG).p("____TCP_UNREACHABLE____").end();
	}

	/**
	 * A closed link triggers reconnect, which cancels the heartbeat before asking Proxy to
	 * reconnect; unreachable and timed-out events are only logged.
	 */
	public void onTcpClosed(TcpClosed msg) {
		Logger.beginInfo(TAG).p("____TCP_CLOSED____").end();
		reconnect();
	}

	public void onTcpTimedout(TcpTimedout msg) {
		Logger.beginInfo(TAG).p("____TCP_TIMEDOUT____").end();
	}

	/**
	 * Only an ok version check leads to login; a failed one has already had its error logged by
	 * recv, and the chain stops there.
	 */
	public void onCheckVersionAck(CheckVersionAck ack) {
		recv(ack);
		if (ack.ok()) {
			try {
				login(null);
			} catch (Exception e) {
				Logger.beginError().p(e).end();
			}
		}
	}

	/**
	 * An ok login is what starts the periodic heartbeat; without it no heartbeat timer is armed
	 * unless the heartbeat command is used.
	 */
	public void onLoginAck(LoginAck ack) {
		recv(ack);
		if (ack.ok()) {
			Logger.beginOut(TAG).p("login ok, start heartbeat").end();
			heartbeat();
		}
	}

	public void onHeartbeatAck(HeartbeatAck ack) {
		recv(ack);
		if (ack.ok()) {
			Logger.beginOut(TAG).p("heartbeat ok.\n").end();
		}
	}

	/**
	 * Each returned list is printed as a StringTable under its own label.
	 */
	public void onFullSyncAck(FullSyncAck ack) {
		recv(ack);
		Logger.beginOut(TAG).p("users =").p(new StringTable(ack.getUsers())).end();
		Logger.beginOut(TAG).p("groups =").p(new StringTable(ack.getGroups())).end();
		Logger.beginOut(TAG).p("teams =").p(new StringTable(ack.getGrplist())).end();
	}

	public void onPartialSyncAck(PartialSyncAck ack) {
		recv(ack);
		Logger.beginOut(TAG).p("users =").p(new StringTable(ack.getUsers())).end();
		Logger.beginOut(TAG).p("groups =").p(new StringTable(ack.getGroups())).end();
		Logger.beginOut(TAG).p("teams =").p(new StringTable(ack.getGrplist())).end();
		Logger.beginOut(TAG).p("relations =").p(new StringTable(ack.getRelations())).end();
	}

	public void onQueryCorpContactsAck(QueryCorpContactsAck ack) {
		recv(ack);
		Logger.beginOut(TAG).p("contacts =").p(new StringTable(ack.getEntAddrRecord())).end();
	}

	public void onQueryFriendsAck(QueryFriendsAck ack) {
		recv(ack);
		Logger.beginOut(TAG).p("friends =").p(new StringTable(ack.getQuery().getItems())).end();
	}

	/**
	 * asList fills lst with the entries carried by this notification; the label becomes "friends"
	 * when there is more than one entry.
	 */
	public void onFriendStateChangedNotify(FriendStateChangedNotify msg) {
		recv(msg);
		List<FriendStateChangedNotify> lst = new ArrayList<FriendStateChangedNotify>();
		msg.asList(lst);
		Logger.beginOut(TAG).p("friend").p(lst.size() > 1 ? "s" : "").p(" status =").p(new StringTable(lst)).end();
	}

	/**
	 * Builds one client and runs it with the given arguments until quit or end of input.
	 */
	public static void main_1(String[] args) {
		new Xtool().run(args);
	}

	/**
	 * Writes a DataDumper rendering of a sample string's bytes and the parsed form of a sample XML
	 * message to a default SimpleLogger.
	 */
	public static void main_2(String[] args) {
		Logger.setLogger(new SimpleLogger());
		Logger.close();
		String t = "Hello, world! How are you? I'm find, thanks! How do you do?";
		Logger.out(DataDumper.print(t.getBytes(), -1));

		String xml = "<message to=\"60458\" from=\"60462\" name=\"\" type=\"chat\" autoReply=\"0\"><body>    </body><body2>  2  </body2></message>";
		Logger.out(XmlInputStream.parse(xml).toString());
		Logger.flush();
	}

	/**
	 * Entry point; delegates to main_1.
	 */
	public static void main(String[] args) {
		main_1(args);
	}
}
