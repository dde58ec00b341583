package com.huawei.meeting.common;

public final class HttpParam {
	
	/**
	 * Server verification modes; values at or above BUTT are out of range.
	 */
	public static final class EN_VERIFY_SERVER_MODE
	{
		//校验证书，不校验域名
		public static final int EN_VERIFY_SERVER_PEER				     = 0;
		//校验证书和域名
		public static final int EN_VERIFY_SERVER_PEER_AND_HOST       	 = 1;
		/**
		 * One past the last valid mode, used as an upper bound.
		 */
		public static final int EN_VERIFY_SERVER_BUTT                    = 2;
	}
	
	/**
	 * TLS modes ordered from off to verifying both ends; BUTT marks the end of the range.
	 */
	public static final class EN_TLS_MODE
	{
		public static final int EN_TLS_CLOSE           = 0;
		public static final int EN_TLS_VERIFY_NONE     = 1;
		public static final int EN_TLS_VERIFY_SERVER   = 2;
		public static final int EN_TLS_VERIFY_CLIENT   = 3;
		public static final int EN_TLS_VERIFY_BOTH     = 4;
		public static final int EN_TLS_MODE_BUTT       = 5;
	}
	
	/**
	 * Log levels increase in verbosity, so a level includes everything numerically below it.
	 */
	public static final class EN_HTTP_LOG_LEVEL
	{
		public static final int EN_HTTP_LOG_NONE        = 0;
		public static final int EN_HTTP_LOG_ERROR       = 1;
		public static final int EN_HTTP_LOG_WARNING     = 2;
		public static final int EN_HTTP_LOG_INFO        = 3;
		public static final int EN_HTTP_LOG_DEBUG       = 4;
	}
	
	/**
	 * Module errors use 0 to 28. Codes from 101 to 188 are the curl result code plus 100, for
	 * example curl 28 (timeout) maps to 128. Curl's own 0 has no entry because success is
	 * EN_HTTP_OK.
	 */
	public static final class EN_HTTP_ERRORCODE
	{
		public static final int EN_HTTP_OK 		    = 0;
		/* HTTP 模块初始化失败 */
		public static final int EN_HTTP_INIT_FAIL 	= 1;
		/* HTTP 模块未初始化 */
		public static final int EN_HTTP_UNINIT 		= 2;
		/* 无效的参数 */
		public static final int EN_HTTP_INVALID_PARAM 	= 3;
		/* 无效的句柄 */
		public static final int EN_HTTP_INVALID_HANDLE 	= 4;
		/* 句柄正忙中 */
		public static final int EN_HTTP_HANDLE_INUSE 	= 5;
		/* 句柄状态错误*/
		public static final int EN_HTTP_HANDLE_STATE_ERROR = 6;
		/* 内存分配失败 */
		public static final int EN_HTTP_ALLOC_MEM_FAIL	= 7;
		/* 创建句柄失败 */
		public static final int EN_HTTP_CREATE_HANDLE_FAIL	= 8;
		/* 无效的TLS 模式 */
		public static final int EN_HTTP_INVALID_TLS_MODE	 = 9;
		/* 无效的URL */
		public static final int EN_HTTP_INVALID_URL	= 10;
		/* 无效的HEAD 类型*/
		public static final int EN_HTTP_INVALID_HEAD_TYPE = 11;
		/* 打开日志文件失败 */
		public static final int EN_HTTP_OPEN_LOG_FAIL = 12;
		/* 向日志文件中写入日志失败 */
		public static final int EN_HTTP_WRITE_LOG_FAIL = 13;
		/* 下载文件时，本地路径非法 */
		public static final int EN_HTTP_INVALID_FILEPATH = 14;
		/* 句柄已经释放了*/
		public static final int EN_HTTP_HANDLE_RELEASED = 15;
		/* 创建互斥量失败 */
        public static final int EN_HTTP_CREATE_MUTEX_FAIL = 16;
        /* 给互斥量上锁失败 */
        public static final int EN_HTTP_LOCK_MUTEX_FAIL  = 17;
        /* 给互斥量解锁失败 */
        public static final int EN_HTTP_UNLOCK_MUTEX_FAIL = 18;
        /* 创建线程失败 */
        public static final int EN_HTTP_CREATE_THREAD_FAIL = 19;
        /* 未实现该功能 */
        public static final int EN_HTTP_NOT_SUPPORT   = 20;
        /* 创建socket 失败 */
        public static final int EN_HTTP_SVN_SOCKET_CREATE_FAIL = 21;
        /* socket 连接失败 */
        public static final int EN_HTTP_SVN_SOCKET_CONNECT_FAIL = 22;
        /* socket 中的select函数失败 */
        public static final int EN_HTTP_SVN_SOCKET_SLECET_FAIL = 23;
        /* socket 中的send函数失败 */
        public static final int EN_HTTP_SVN_SOCKET_SEND_FAIL = 24;
        /* socket 中的recv函数失败 */
        public static final int EN_HTTP_SVN_SOCKET_RECV_FAIL = 25;
        /*得到主机名信息失败*/
        public static final int EN_HTTP_GETHOSTNAME_FAIL = 26;
        /*ip转换失败*/
        public static final int EN_HTTP_NET_NTOA_FAIL = 27;
        /* 解析响应出错 */
        public static final int EN_HTTP_RESPONSE_PARSE_ERR = 28;
		
		/*=======以下为curl错误码========*/
		
		/*  0 OK. */
		/*  1 */
		public static final int EN_HTTP_CURLE_UNSUPPORTED_PROTOCOL = 101;
		/*  2 */
		public static final int EN_HTTP_CURLE_FAILED_INIT          = 102;
		/*  3 */
		public static final int EN_HTTP_CURLE_URL_MALFORMAT        = 103;
		/*  4 */
		public static final int EN_HTTP_CURLE_NOT_BUILT_IN         = 104;
		/*  5 - couldn't resolve proxy. The given proxy host could not be      resolved. */
		public static final int EN_HTTP_CURLE_COULDNT_RESOLVE_PROXY = 105;
		/*  6 - couldn't resolve host. The given remote host was not resolved. */
		public static final int EN_HTTP_CURLE_COULDNT_RESOLVE_HOST = 106;
		/*  7 - Failed to connect() */
		public static final int EN_HTTP_CURLE_COULDNT_CONNECT      = 107;
		/*  8 - weird server reply */
		public static final int EN_HTTP_CURLE_FTP_WEIRD_SERVER_REPLY = 108;
		/*  9 a service was denied by the server due to lack of access - when
		login fails this is not returned. */
		public static final int EN_HTTP_CURLE_REMOTE_ACCESS_DENIED = 109;
		/* 10 */
		public static final int EN_HTTP_CURLE_FTP_ACCEPT_FAILED    = 110;
		/* 11 - weird PASS reply */
		public static final int EN_HTTP_CURLE_FTP_WEIRD_PASS_REPLY = 111;
		/* 12 - Accepting server connect has timed out */
		public static final int EN_HTTP_CURLE_FTP_ACCEPT_TIMEOUT   = 112;
		/* 13 - weird PASV reply */
		public static final int EN_HTTP_CURLE_FTP_WEIRD_PASV_REPLY = 113;
		/* 14 - weird 227 format */
		public static final int EN_HTTP_CURLE_FTP_WEIRD_227_FORMAT = 114;
		/* 15 - can't get host */
		public static final int EN_HTTP_CURLE_FTP_CANT_GET_HOST    = 115;
		/* 16 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE16           = 116;
		/* 17 */
		public static final int EN_HTTP_CURLE_FTP_COULDNT_SET_TYPE = 117;
		/* 18 */
		public static final int EN_HTTP_CURLE_PARTIAL_FILE         = 118;
		/* 19 */
		public static final int EN_HTTP_CURLE_FTP_COULDNT_RETR_FILE = 119;
		/* 20 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE20           = 120;
		/* 21 - quote command failure */
		public static final int EN_HTTP_CURLE_QUOTE_ERROR          = 121;
		/* 22 */
		public static final int EN_HTTP_CURLE_HTTP_RETURNED_ERROR  = 122;
		/* 23 */
		public static final int EN_HTTP_CURLE_WRITE_ERROR          = 123;
		/* 24 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE24           = 124;
		/* 25 - failed upload "command" */
		public static final int EN_HTTP_CURLE_UPLOAD_FAILED        = 125;
		/* 26 - couldn't open/read from file */
		public static final int EN_HTTP_CURLE_READ_ERROR           = 126;
		/* 27 */
		public static final int EN_HTTP_CURLE_OUT_OF_MEMORY        = 127;
		/* 28 - the timeout time was reached */
		public static final int EN_HTTP_CURLE_OPERATION_TIMEDOUT   = 128;
		/* 29 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE29           = 129;
		/* 30 - FTP PORT operation failed */
		public static final int EN_HTTP_CURLE_FTP_PORT_FAILED      = 130;
		/* 31 - the REST command failed */
		public static final int EN_HTTP_CURLE_FTP_COULDNT_USE_REST = 131;
		/* 32 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE32           = 132;
		/* 33 - RANGE "command" did not work */
		public static final int EN_HTTP_CURLE_RANGE_ERROR          = 133;
		/* 34 */
		public static final int EN_HTTP_CURLE_HTTP_POST_ERROR      = 134;
		/* 35 - wrong when connecting with SSL */
		public static final int EN_HTTP_CURLE_SSL_CONNECT_ERROR    = 135;
		/* 36 - couldn't resume download */
		public static final int EN_HTTP_CURLE_BAD_DOWNLOAD_RESUME  = 136;
		/* 37 */
		public static final int EN_HTTP_CURLE_FILE_COULDNT_READ_FILE = 137;
		/* 38 */
		public static final int EN_HTTP_CURLE_LDAP_CANNOT_BIND     = 138;
		/* 39 */
		public static final int EN_HTTP_CURLE_LDAP_SEARCH_FAILED   = 139;
		/* 40 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE40           = 140;
		/* 41 - function not found */
		public static final int EN_HTTP_CURLE_FUNCTION_NOT_FOUND   = 141;
		/* 42 - Aborted by callback */
		public static final int EN_HTTP_CURLE_ABORTED_BY_CALLBACK  = 142;
		/* 43 - internal error */
		public static final int EN_HTTP_CURLE_BAD_FUNCTION_ARGUMENT = 143;
		/* 44 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE44           = 144;
		/* 45 - interface "error" */
		public static final int EN_HTTP_CURLE_INTERFACE_FAILED     = 145;
		/* 46 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE46           = 146;
		/* 47 - too many redirects */
		public static final int EN_HTTP_CURLE_TOO_MANY_REDIRECTS   = 147;
		/* 48 - unknown TELNET option specified */
		public static final int EN_HTTP_CURLE_UNKNOWN_OPTION       = 148;
		/* 49 - malformed telnet option */
		public static final int EN_HTTP_CURLE_TELNET_OPTION_SYNTAX = 149;
		/* 50 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE50           = 150;
		/* 51 - peer's certificate or fingerprint wasn't verified fine */
		public static final int EN_HTTP_CURLE_PEER_FAILED_VERIFICATION = 151;
		/* 52 - when this is a specific error */
		public static final int EN_HTTP_CURLE_GOT_NOTHING          = 152;
		/* 53 - SSL crypto engine not found */
		public static final int EN_HTTP_CURLE_SSL_ENGINE_NOTFOUND  = 153;
		/* 54 - can not set SSL crypto engine as default */
		public static final int EN_HTTP_CURLE_SSL_ENGINE_SETFAILED = 154;
		/* 55 - failed sending network data */
		public static final int EN_HTTP_CURLE_SEND_ERROR           = 155;
		/* 56 - failure in receiving network data */
		public static final int EN_HTTP_CURLE_RECV_ERROR           = 156;
		/* 57 - obsolete */
		public static final int EN_HTTP_CURLE_OBSOLETE57           = 157;
		/* 58 - problem with the local certificate */
		public static final int EN_HTTP_CURLE_SSL_CERTPROBLEM      = 158;
		/* 59 - couldn't use specified SSL cipher */
		public static final int EN_HTTP_CURLE_SSL_CIPHER           = 159;
		/* 60 - problem with the CA certificate (path? access rights?) */
		public static final int EN_HTTP_CURLE_SSL_CACERT           = 160;
		/* 61 - Unrecognized transfer encoding */
		public static final int EN_HTTP_CURLE_BAD_CONTENT_ENCODING = 161;
		/* 62 - Invalid LDAP URL */
		public static final int EN_HTTP_CURLE_LDAP_INVALID_URL     = 162;
		/* 63 - Maximum file size exceeded */
		public static final int EN_HTTP_CURLE_FILESIZE_EXCEEDED    = 163;
		/* 64 - Requested FTP SSL level failed */
		public static final int EN_HTTP_CURLE_USE_SSL_FAILED       = 164;
		/* 65 - Sending the data requires a rewind that failed */
		public static final int EN_HTTP_CURLE_SEND_FAIL_REWIND     = 165;
		/* 66 - failed to initialise ENGINE */
		public static final int EN_HTTP_CURLE_SSL_ENGINE_INITFAILED = 166;
		/* 67 - user, password are wrong */
		public static final int EN_HTTP_CURLE_LOGIN_DENIED         = 167;
		/* 68  file not found on server */
		public static final int EN_HTTP_CURLE_TFTP_NOTFOUND        = 168;
		/* 69 - permission problem on server */
		public static final int EN_HTTP_CURLE_TFTP_PERM            = 169;
		/* 70 - out of disk space on server */
		public static final int EN_HTTP_CURLE_REMOTE_DISK_FULL     = 170;
		/* 71 - Illegal TFTP operation */
		public static final int EN_HTTP_CURLE_TFTP_ILLEGAL         = 171;
		/* 72 - Unknown transfer ID */
		public static final int EN_HTTP_CURLE_TFTP_UNKNOWNID       = 172;
		/* 73 - File already exists */
		public static final int EN_HTTP_CURLE_REMOTE_FILE_EXISTS   = 173;
		/* 74 - No such user */
		public static final int EN_HTTP_CURLE_TFTP_NOSUCHUSER      = 174;
		/* 75 */
		public static final int EN_HTTP_CURLE_CONV_FAILED          = 175;
		/* 76 - caller must register conversion callbacks using curl_easy_set_opt...*/
		public static final int EN_HTTP_CURLE_CONV_REQD            = 176;
		/* 77 - problem reading the SSL CA cert (path? access rights?) */
		public static final int EN_HTTP_CURLE_SSL_CACERT_BADFILE   = 177;
		/* 78 - remote file not found */
		public static final int EN_HTTP_CURLE_REMOTE_FILE_NOT_FOUND = 178;
		/* 79 - error from the SSH layer, somewhat generic so the error message	  will be of interest when this has happened */
		public static final int EN_HTTP_CURLE_SSH                  = 179;
		/* 80 - Failed to shutdown the SSL connection */
		public static final int EN_HTTP_CURLE_SSL_SHUTDOWN_FAILED  = 180;
		/* 81 - socket is not ready for send/recv */
		public static final int EN_HTTP_CURLE_AGAIN                = 181;
		/* 82 - failed to load CRL file (path? access rights?) */
		public static final int EN_HTTP_CURLE_SSL_CRL_BADFILE      = 182;
		/* 83 - Issuer check failed. */
		public static final int EN_HTTP_CURLE_SSL_ISSUER_ERROR     = 183;
		/* 84 - PRET command failed */
		public static final int EN_HTTP_CURLE_FTP_PRET_FAILED      = 184;
		/* 85 - mismatch of RTSP CSeq numbers */
		public static final int EN_HTTP_CURLE_RTSP_CSEQ_ERROR      = 185;
		/* 86 - mismatch of RTSP Session Identifiers */
		public static final int EN_HTTP_CURLE_RTSP_SESSION_ERROR   = 186;
		/* 87 - unable to parse FTP file list */
		public static final int EN_HTTP_CURLE_FTP_BAD_FILE_LIST    = 187;
		/* 88 - chunk callback reported error */
		public static final int EN_HTTP_CURLE_CHUNK_FAILED         = 188;	
		
		/**
		 * The 201+ range holds wrapper errors around the curl handle, kept separate from the
		 * mapped curl codes.
		 */
		public static final int EN_HTTP_CURL_CREATE_HANDLE_FAIL    = 201; /*创建curl线程失败*/
        public static final int EN_HTTP_CURL_SET_HEAD_FAIL         = 202; /*设置curl参数失败*/
        
        /**
         * One past the highest code. It is not contiguous with the values below, because the 29 to
         * 100 and 189 to 200 ranges are unused.
         */
        public static final int EN_HTTP_ERRORCODE_BUTT = 203;
        
	}

}
