package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Acknowledge the login request.
 * 
 */
public class LoginAck extends RootErrorMsg {

	/**
	 * Server IP address.
	 */
	private String serverip_;

	/**
	 * Server port.
	 */
	private String serverport_;

	/**
	 * HTTP address of the UM server.
	 */
	private String umServerHttp_;

	/**
	 * HTTPS address of the UM server.
	 */
	private String umServerHttps_;

	/**
	 * Groups the same four connection fields that LoginAck declares, and is encoded as its own
	 * element under the root name "backup".
	 */
	public static class Backup extends BaseObj {
		private static final long serialVersionUID = 8526762187712489956L;

		private static final String NAME_SERVERIP = "serverip";

		private static final String NAME_SERVERPORT = "serverport";

		private static final String NAME_UMSERVERHTTP = "umServerHttp";

		private static final String NAME_UMSERVERHTTPS = "umServerHttps";

		/**
		 * The null variable names are passed to every XML field call; the ID, NAME and VARNAME of
		 * a field are always used together.
		 */
		private static final String VARNAME_SERVERIP = null;

		private static final String VARNAME_SERVERPORT = null;

		private static final String VARNAME_UMSERVERHTTP = null;

		private static final String VARNAME_UMSERVERHTTPS = null;

		/**
		 * Field IDs 1 to 4 go into the XML encoding alongside the names, so changing one alters
		 * the XML form of this element.
		 */
		private static final int ID_SERVERIP = 1;

		private static final int ID_SERVERPORT = 2;

		private static final int ID_UMSERVERHTTP = 3;

		private static final int ID_UMSERVERHTTPS = 4;

		/**
		 * Server IP address.
		 */
		private String serverip_;

		/**
		 * Server port.
		 */
		private String serverport_;

		/**
		 * HTTP address of the UM server.
		 */
		private String umServerHttp_;

		/**
		 * HTTPS address of the UM server.
		 */
		private String umServerHttps_;

		/**
		 * Get the server IP address.
		 * 
		 * @return The server IP address.
		 */
		public String getServerip() {
			return serverip_;
		}

		/**
		 * Set the server IP address.
		 * 
		 * @param value The server IP address.
		 */
		public void setServerip(String value) {
			serverip_ = value;
		}

		/**
		 * Get the server port.
		 * 
		 * @return The server port.
		 */
		public String getServerport() {
			return serverport_;
		}

		/**
		 * Set the server port.
		 * 
		 * @param value The server port.
		 */
		public void setServerport(String value) {
			serverport_ = value;
		}

		/**
		 * Get the HTTP address of the UM server.
		 * 
		 * @return The HTTP address of the UM server.
		 */
		public String getUmServerHttp() {
			return umServerHttp_;
		}

		/**
		 * Set the HTTP address of the UM server.
		 * 
		 * @param value The HTTP address of the UM server.
		 */
		public void setUmServerHttp(String value) {
			umServerHttp_ = value;
		}

		/**
		 * Get the HTTPS address of the UM server.
		 * 
		 * @return The HTTPS address of the UM server.
		 */
		public String getUmServerHttps() {
			return umServerHttps_;
		}

		/**
		 * Set the HTTPS address of the UM server.
		 * 
		 * @param value The HTTPS address of the UM server.
		 */
		public void setUmServerHttps(String value) {
			umServerHttps_ = value;
		}

		@Override
		public void encodeOne(XmlOutputStream xml) {
			xml.field(ID_SERVERIP, NAME_SERVERIP, serverip_, VARNAME_SERVERIP);
			xml.field(ID_SERVERPORT, NAME_SERVERPORT, serverport_, VARNAME_SERVERPORT);
			xml.field(ID_UMSERVERHTTP, NAME_UMSERVERHTTP, umServerHttp_, VARNAME_UMSERVERHTTP);
			xml.field(ID_UMSERVERHTTPS, NAME_UMSERVERHTTPS, umServerHttps_, VARNAME_UMSERVERHTTPS);
		}

		@Override
		public void decodeOne(XmlInputStream xml) throws XmlCodecException {
			// Each decoded value is passed the current field value, so an object reused for
			// decoding starts from its previous contents rather than from null.
			serverip_ = xml.field(ID_SERVERIP, NAME_SERVERIP, serverip_, VARNAME_SERVERIP);
			serverport_ = xml.field(ID_SERVERPORT, NAME_SERVERPORT, serverport_, VARNAME_SERVERPORT);
			umServerHttp_ = xml.field(ID_UMSERVERHTTP, NAME_UMSERVERHTTP, umServerHttp_, VARNAME_UMSERVERHTTP);
			umServerHttps_ = xml.field(ID_UMSERVERHTTPS, NAME_UMSERVERHTTPS, umServerHttps_, VARNAME_UMSERVERHTTPS);
		}

		/**
		 * JSON uses only the field names, not the IDs, so renaming a NAME constant changes the
		 * JSON key and breaks decoding of previously written data.
		 */
		@Override
		public void encodeOne(JsonOutStream json) {
			json.write(NAME_SERVERIP, serverip_);
			json.write(NAME_SERVERPORT, serverport_);
			json.write(NAME_UMSERVERHTTP, umServerHttp_);
			json.write(NAME_UMSERVERHTTPS, umServerHttps_);
		}

		@Override
		public void decodeOne(JsonInStream json) throws JsonCodecException {
			// Reads use the same keys and order as encodeOne, so a field written by encodeOne
			// comes back into the same member.
			serverip_ = json.read(NAME_SERVERIP, serverip_);
			serverport_ = json.read(NAME_SERVERPORT, serverport_);
			umServerHttp_ = json.read(NAME_UMSERVERHTTP, umServerHttp_);
			umServerHttps_ = json.read(NAME_UMSERVERHTTPS, umServerHttps_);
		}

		/**
		 * The dump writes the same four names and values as the JSON encoding, in the same order.
		 */
		@Override
		public void dumpOne(Dumper out) {
			out.write(NAME_SERVERIP, serverip_);
			out.write(NAME_SERVERPORT, serverport_);
			out.write(NAME_UMSERVERHTTP, umServerHttp_);
			out.write(NAME_UMSERVERHTTPS, umServerHttps_);
		}

		@Override
		public String getRootName() {
			// This element name comes back from getRootName and is separate from the field names
			// above; keep it in step with the peers that read this message.
			return "backup";
		}
	}

}
