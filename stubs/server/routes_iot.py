"""Stand-in routes: the intercom SDK's IoT server (https://api.example:8080/iot-apps/api/, replies start {"code":0,),
its two MQTT brokers (Debian's mosquitto, started here: the own broker and the cloud IoT broker's name), the
door banner and the door-open log of the door tab."""
import atexit, ctypes, hashlib, os, random, secrets, signal, socket, subprocess, sys, threading, time, json, uuid

from server import HERE, LOCK, fail, log, ok

P = '/iot-apps/api/'


def iok(data=None, msg='成功'):
    return {'code': 0, 'msg': msg, 'data': data}


def ifail(code, msg):
    return {'code': code, 'msg': msg, 'data': None}


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def md5(text):
    return hashlib.md5(text.encode('utf-8')).hexdigest()


def who(st, f):
    """The user of the request: its userId, or the owner of its token. A token, when sent, must be known."""
    token = f.get('token', '')
    if token and token not in st.iot_tokens:
        return None
    return st.iot_users.get(f.get('userId') or st.iot_tokens.get(token))


def doors_of(st, u):
    return [d for d in st.data['iot']['doors'] if d['communityId'] in u['communityIds']]


def device(st, u):
    """The user's own-broker identity (DeviceMqttInfoBean) and cloud identity (UserMqttInfoBean)."""
    m, uid = st.data['iot']['mqtt'], u['userId']
    secret = st.iot_secrets.setdefault(uid, secrets.token_hex(8))
    return ({'id': 'app-' + uid, 'deviceName': 'user' + uid, 'devicePassword': secret, 'host': m['self_host'],
             'serverTopic': m['serverTopic'], 'doorServerTopic': m['doorServerTopic'],
             'keepAliveIntervalTopic': m['keepAliveIntervalTopic']},
            {'userId': uid, 'deviceName': 'user' + uid, 'deviceSecret': secret, 'productKey': m['productKey'],
             'publish': 'update', 'serverName': m['serverName'], 'subscribe': 'get'})


# ---- MQTT: the brokers, what the app publishes, what the server sends ----

def die_with_parent():
    ctypes.CDLL(None).prctl(1, signal.SIGTERM)  # PR_SET_PDEATHSIG: ends with the stand-in, however it ends


def spawn(args):
    proc = subprocess.Popen(args, cwd=HERE, preexec_fn=die_with_parent, stdout=subprocess.PIPE,
                            stderr=sys.stderr, text=True)
    atexit.register(proc.terminate)
    return proc


def publish(st, topic, payload):
    """Returns once the broker has taken the message (QoS 1: its acknowledgement), so it is on its way to the app."""
    subprocess.run(['mosquitto_pub', '-h', '127.0.0.1', '-p', str(st.data['iot']['mqtt']['broker_port']), '-q', '1',
                    '-t', topic, '-m', json.dumps(payload)], cwd=HERE)
    log('MQTT sent', topic, json.dumps(payload, ensure_ascii=False))


def send_to_app(st, u, payload):
    """As the IoT server does: a message to the app, on its own-broker topic and its cloud topic (one mosquitto
    serves both names, so both topics are reached through the plain listener). Returns once both are sent and
    the app has had a moment to take them: it expects a door's open result before the HTTP reply to its opening."""
    own, cloud = device(st, u)
    for topic in ('%s/%s/get' % (own['deviceName'], own['id']),
                  '/%s/%s/%s' % (cloud['productKey'], cloud['deviceName'], cloud['subscribe'])):
        publish(st, topic, payload)
    time.sleep(0.5)


def monitor(st):
    """Reads what the apps publish: online status on the keep-alive topic, call states on the door topics."""
    m = st.data['iot']['mqtt']
    proc = spawn(['mosquitto_sub', '-h', '127.0.0.1', '-p', str(m['broker_port']), '-t', '#', '-v'])
    for line in proc.stdout:
        topic, _, text = line.strip().partition(' ')
        log('MQTT got', topic, text)
        try:
            body = json.loads(text)
        except ValueError:
            continue
        if not isinstance(body, dict) or not isinstance(body.get('data'), dict):
            continue
        with LOCK:
            if topic == m['keepAliveIntervalTopic']:
                st.iot_online[body['data'].get('id')] = body['data'].get('onlineStatus')
            elif topic.startswith(m['doorServerTopic']):  # door/<deviceName>/<id>/post: the user the call reached
                st.iot_calls.append((topic[len(m['doorServerTopic']):].split('/')[0],
                                     dict(body['data'], toDevice=body.get('toDevice'))))


def read_packet(conn):
    """One MQTT packet: (first byte, body), or None when the connection ends first."""
    def exact(n):
        data = b''
        while len(data) < n:
            chunk = conn.recv(n - len(data))
            if not chunk:
                return None
            data += chunk
        return data
    head = exact(1)
    shift, size = 0, 0
    while head is not None:
        byte = exact(1)
        if byte is None:
            return None
        size += (byte[0] & 0x7F) << shift
        shift += 7
        if not byte[0] & 0x80:
            body = exact(size)
            return None if body is None else (head, body)
    return None


def remaining_length(n):
    out = b''
    while True:
        n, byte = n >> 7, n & 0x7F
        out += bytes([byte | (0x80 if n else 0)])
        if not n:
            return out


def pipe(src, dst):
    try:
        while True:
            data = src.recv(65536)
            if not data:
                break
            dst.sendall(data)
    except OSError:
        pass
    for sock in (src, dst):
        try:
            sock.shutdown(socket.SHUT_RDWR)
        except OSError:
            pass


def own_broker_front(port, inner):
    """The own broker's port, in front of mosquitto: a connection whose client id is already connected gets an id
    of its own (id-2, id-3, ...) instead of taking the other's place, so that the app's MQTT service and its
    smart-device service, which both connect with the id of the one MQTT identity the server gives, stay on."""
    live, lock = set(), threading.Lock()

    def serve(conn):
        connect = read_packet(conn)
        if connect is None or connect[0][0] >> 4 != 1:
            return conn.close()
        head, body = connect
        at = 2 + int.from_bytes(body[:2], 'big') + 4  # protocol name, level, flags, keep alive
        end = at + 2 + int.from_bytes(body[at:at + 2], 'big')
        wanted = body[at + 2:end].decode('utf-8')
        with lock:
            given, n = wanted, 1
            while given in live:
                n += 1
                given = '%s-%d' % (wanted, n)
            live.add(given)
        if given != wanted:
            log('MQTT client id', wanted, 'is connected: this connection is', given)
            raw = given.encode('utf-8')
            body = body[:at] + len(raw).to_bytes(2, 'big') + raw + body[end:]
        try:
            broker = socket.create_connection(('127.0.0.1', inner))
            broker.sendall(head + remaining_length(len(body)) + body)
            threading.Thread(target=pipe, args=(broker, conn), daemon=True).start()
            pipe(conn, broker)
        except OSError:
            conn.close()
        finally:
            with lock:
                live.discard(given)

    server = socket.create_server(('127.0.0.1', port))

    def accept():
        while True:
            conn, _ = server.accept()
            threading.Thread(target=serve, args=(conn,), daemon=True).start()
    threading.Thread(target=accept, daemon=True).start()


def start_brokers(st):
    m = st.data['iot']['mqtt']
    try:
        spawn(['mosquitto', '-c', 'mosquitto.conf'])
    except FileNotFoundError:
        log('mosquitto is not installed: no MQTT brokers (apt-get install -y mosquitto mosquitto-clients)')
        return
    own_broker_front(m['self_port'], m['broker_port'])
    end = time.time() + 10
    for port in (m['broker_port'], m['cloud_port']):
        while True:
            try:
                socket.create_connection(('127.0.0.1', port), 1).close()
                break
            except OSError:
                if time.time() > end:
                    raise
                time.sleep(0.05)
    threading.Thread(target=monitor, args=(st,), daemon=True).start()


def setup(st):
    st.door_logs = getattr(st, 'door_logs', [])  # the door tab's log: {door_name, status, add_time, token, phone}
    st.iot_users = {u['userId']: dict(u) for u in st.data['iot']['users']}
    st.iot_tokens, st.iot_secrets, st.iot_yzx, st.iot_codes = {}, {}, {}, {}
    st.iot_apps, st.iot_heartbeats, st.iot_online = {}, {}, {}
    st.iot_open_logs, st.iot_family, st.iot_visitors = [], [], []
    st.iot_calls = []  # (deviceName of the app that reported it, call state)
    start_brokers(st)


# ---- session: token, app info, heartbeat, RTC login, MQTT identities ----

def get_token(st, f):
    uid = f.get('id', '')
    if uid not in st.iot_users:
        return ifail(4004, '用户不存在')
    token = secrets.token_hex(16)
    st.iot_tokens[token] = uid
    return iok({'token': token})


def upload_app_info(st, f):
    u = who(st, f)
    if u is None:
        return ifail(4003, 'token无效')
    st.iot_apps[u['userId']] = {k: v for k, v in f.items() if not k.startswith('_') and k != 'token'}
    return iok(msg='上传成功')


def heartbeat(st, f):
    u = who(st, f)
    if u is None:
        return ifail(4003, 'token无效')
    st.iot_heartbeats[u['userId']] = {'phoneMac': f.get('phoneMac', ''), 'time': now()}
    return iok(msg='心跳已记录')


def conversation(st, f):
    u = who(st, f)
    if u is None:
        return ifail(4003, 'token无效')
    token = st.iot_yzx.setdefault(u['userId'], secrets.token_hex(12))
    return iok({'userId': u['userId'], 'loginToken': token, 'createTime': now()})


def cloud_device(st, f):
    u = who(st, f)
    return ifail(4003, 'token无效') if u is None else iok(device(st, u)[1])


def own_device(st, f):
    u = who(st, f)
    return ifail(4003, 'token无效') if u is None else iok(device(st, u)[0])


# ---- doors ----

def door_list(st, f):
    u = who(st, f)
    return ifail(4003, 'token无效') if u is None else iok(doors_of(st, u))


def open_door(st, f):
    u = who(st, f)
    if u is None:
        return ifail(4003, 'token无效')
    door = next((d for d in doors_of(st, u) if d['accountId'] == f.get('doorPhoneId')), None)
    if door is None:
        return ifail(4001, '没有此门禁的权限')
    entry = {'callId': f.get('callId', ''), 'userId': u['userId'], 'doorId': door['id'],
             'doorPhoneName': door['doorPhoneName'], 'time': now(), 'status': '0', 'confirmed': '0'}
    st.iot_open_logs.append(entry)
    if door['onlineStatus'] != '1':
        return ifail(4002, '门禁不在线')
    entry['status'] = '1'
    send_to_app(st, u, {'data': {'code': '0', 'operate': '9', 'callId': entry['callId'], 'doorId': door['id'],
                                 'doorPhoneMac': door['doorPhoneMac'], 'commName': door['commName']},
                        'fromDevice': door['doorPhoneMac'], 'mesaageId': uuid.uuid4().hex, 'toDevice': 'user' + u['userId']})
    return iok(msg='开门指令已发送')


def update_open_log(st, f):
    if who(st, f) is None:
        return ifail(4003, 'token无效')
    entry = next((e for e in st.iot_open_logs if e['callId'] == f.get('callId')), None)
    if entry is None:
        return ifail(4005, '开门记录不存在')
    entry['confirmed'] = '1'
    return iok(msg='记录已更新')


def open_door_banner(st, f):
    return ok({'img_info': st.data['iot']['open_door_banner']})


def add_door_log(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    st.door_logs.append({'door_name': f.get('door_name', ''), 'status': f.get('status', '0'), 'add_time': now(),
                         'token': f.get('token', ''), 'phone': u['phone'], 'com_id': f.get('com_id', ''),
                         'door_id': f.get('door_id', ''), 'door_desc': f.get('door_desc', '')})
    log('door log', u['phone'], f.get('door_name', ''), 'status', f.get('status', '0'))
    return ok(msg='开门记录已保存')


# ---- account and visitors (SDK wrappers) ----

def send_sms(register):
    def route(st, f):
        phone = f.get('mobile', '')
        known = any(u['phoneNum'] == phone for u in st.iot_users.values())
        if len(phone) != 11 or known == register:
            return ifail(4006, '手机号已注册' if register else '手机号未注册')
        st.iot_codes[phone] = '%06d' % random.randint(0, 999999)
        log('SMS to', phone, 'code', st.iot_codes[phone])
        return iok(msg='验证码已发送')
    return route


def by_phone(st, phone):
    return next((u for u in st.iot_users.values() if u['phoneNum'] == phone), None)


def pwd_md5(u):
    return u.get('pwd_md5') or md5(u['password'] + u['phoneNum'])


def checked_new_password(st, f):
    phone = f.get('phoneNum', '')
    if not f.get('identifyingCode') or st.iot_codes.get(phone) != f.get('identifyingCode'):
        return '验证码错误'
    if not f.get('password') or f.get('password') != f.get('repassword'):
        return '两次密码不一致'
    st.iot_codes.pop(phone)
    return None


def user_register(st, f):
    phone = f.get('phoneNum', '')
    if by_phone(st, phone):
        return ifail(4006, '手机号已注册')
    error = checked_new_password(st, f)
    if error:
        return ifail(4007, error)
    uid = str(2000 + len(st.iot_users))
    st.iot_users[uid] = {'userId': uid, 'phoneNum': phone, 'pwd_md5': f['password'], 'userName': phone,
                         'communityIds': [], 'roomId': ''}
    return iok({'userId': uid}, '注册成功')


def retrieve_password(st, f):
    u = by_phone(st, f.get('phoneNum', ''))
    if u is None:
        return ifail(4006, '手机号未注册')
    error = checked_new_password(st, f)
    if error:
        return ifail(4007, error)
    u['pwd_md5'] = f['password']
    return iok(msg='密码已修改')


def do_login(st, f):
    u = by_phone(st, f.get('phoneNum', ''))
    if u is None or pwd_md5(u) != f.get('password'):
        return ifail(4008, '手机号或密码错误')
    token = secrets.token_hex(16)
    st.iot_tokens[token] = u['userId']
    return iok({'userId': u['userId'], 'token': token, 'userName': u['userName'], 'phoneNum': u['phoneNum']}, '登录成功')


def user_info(st, f):
    u = who(st, f)
    if u is None:
        return ifail(4003, 'token无效')
    return iok({k: u[k] for k in ('userId', 'phoneNum', 'userName', 'roomId')})


def community_list(st, f):
    u = who(st, f)
    if u is None:
        return ifail(4003, 'token无效')
    return iok([c for c in st.data['iot']['communities'] if c['id'] in u['communityIds']])


def call_logs(st, f):
    u = who(st, f)
    if u is None:
        return ifail(4003, 'token无效')
    own = device(st, u)[0]['deviceName']
    return iok([call for reached, call in st.iot_calls if reached == own])


def add_family(st, f):
    u = who(st, f)
    if u is None:
        return ifail(4003, 'token无效')
    member = {'userId': u['userId'], 'phoneNum': f.get('phoneNum', ''), 'userName': f.get('userName', ''),
              'roomId': f.get('roomId', '')}
    st.iot_family.append(member)
    return iok(member, '授权成功')


def invite_visitor(kind):
    def route(st, f):
        u = who(st, f)
        if u is None:
            return ifail(4003, 'token无效')
        visit = {k: v for k, v in f.items() if not k.startswith('_') and k != 'token'}
        visit.update(kind=kind, inviter=u['userId'], time=now())
        st.iot_visitors.append(visit)
        return iok(visit, '邀请成功')
    return route


def visitor_password(st, f):
    u = who(st, f)
    if u is None or not f.get('token'):
        return ifail(4003, 'token无效')
    password = '%06d' % random.randint(0, 999999)
    st.iot_visitors.append({'kind': 'password', 'inviter': u['userId'], 'visitorPassword': password, 'time': now()})
    return iok({'visitorPassword': password})


def property_call(st, f):
    if who(st, f) is None:
        return ifail(4003, 'token无效')
    c = next((c for c in st.data['iot']['communities'] if c['id'] == f.get('commId')), None)
    return ifail(4009, '小区不存在') if c is None else iok(c)


ROUTES = {
    P + 'common/v1/getToken/': get_token,
    P + 'appManager/v1/uploadAppSysInfo': upload_app_info,
    P + 'appManager/v1/uploadAPPHeartbeat': heartbeat,
    P + 'v1/user/getUserConversationList': conversation,
    P + 'v1/user/getUserDeviceInfo': cloud_device,
    P + 'common/v1/getIntelligentDeviceMqttInfo': own_device,
    P + 'appManager/v1/getDoorList': door_list,
    P + 'doorManager/v1/openDoorPhoneCall': open_door,
    P + 'doorManager/v1/updateOpenDoorLogById': update_open_log,
    P + 'sendExample/v1/sendRegisterSMSCode': send_sms(True),
    P + 'sendExample/v1/sendModifySMSCode': send_sms(False),
    P + 'appManager/v1/userRegister': user_register,
    P + 'appManager/v1/retrievePassword': retrieve_password,
    P + 'appManager/v1/doLogin': do_login,
    P + 'appManager/v1/getUserInfo': user_info,
    P + 'appManager/v1/getCommunityListByUserId': community_list,
    P + 'appManager/v1/getCallLogList': call_logs,
    P + 'appManager/v1/addUserFamilyMember': add_family,
    P + 'appManager/v1/inviteAppUserVisitor': invite_visitor('app'),
    P + 'appManager/v1/inviteAppUserVisitorSmallProgram': invite_visitor('smallProgram'),
    P + 'appManager/v1/getVisitorPassword': visitor_password,
    P + 'appManager/v1/appUserPropertyCall': property_call,
    '/market/banner/openDoorBanner': open_door_banner,
    '/api/door/addLog.html': add_door_log,
}
