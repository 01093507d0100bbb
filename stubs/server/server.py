#!/usr/bin/env python3
"""Stand-in for the app's servers (not the real backend): one small program serving, on loopback, the
host names the app calls over http (80), https (443) and the intercom SDK's api.example:8080, plus an HTTP
proxy port that answers for the fixed address 203.0.113.10. It keeps its state in memory, seeded from
data.json beside it, and computes each answer from the request and that state.

Replies start exactly as the app reads them: {"code":"200",... on the market hosts ("1xx" for errors)."""
import json, os, random, secrets, ssl, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.Lock()


def log(*args):
    print(time.strftime('%H:%M:%S'), *args, file=sys.stderr, flush=True)


class State:
    def __init__(self, data):
        self.data = data
        self.users = {u['phone']: dict(u, user_id=i + 1) for i, u in enumerate(data['users'])}
        self.codes = {}       # phone -> sms code sent
        self.verified = set()  # phones that passed forgetPasswordOne
        self.tokens = {}      # token -> phone

    def user(self, form):
        return self.users.get(self.tokens.get(form.get('token', '')))


def ok(data=None, msg='成功'):
    body = {'code': '200', 'msg': msg, 'success': True}
    if data is not None:
        body['data'] = data
    return body


def fail(msg, code='100'):
    return {'code': code, 'msg': msg, 'success': False}


def version_tuple(text):
    return tuple(int(p) for p in text.split('.') if p.isdigit())


# ---- market: account ----

def send_code(st, f):
    phone = f.get('mobile', '')
    if len(phone) != 11:
        return fail('手机号码格式不正确')
    code = '%06d' % random.randint(0, 999999)
    st.codes[phone] = code
    log('SMS to', phone, 'code', code)
    return ok(msg='验证码已发送')


def register(st, f):
    phone, psd = f.get('phone', ''), f.get('psd', '')
    if phone in st.users:
        return fail('该手机号已注册')
    if not f.get('sms_code') or st.codes.get(phone) != f.get('sms_code'):
        return fail('验证码错误')
    if not psd:
        return fail('密码不能为空')
    st.codes.pop(phone, None)
    st.users[phone] = {'phone': phone, 'psd': psd, 'user_id': len(st.users) + 1, 'user_name': phone,
                       'user_smtid': '0', 'user_comid': '0', 'user_balance': '0.00', 'user_money': '0'}
    return ok(msg='注册成功')


def login(st, f):
    u = st.users.get(f.get('phone', ''))
    if u is None or u['psd'] != f.get('psd'):
        return fail('手机号或密码错误')
    token = secrets.token_hex(16)
    st.tokens[token] = u['phone']
    return ok({'user_id': u['user_id'], 'user_comid': u['user_comid'], 'token': token,
               'user_name': u['user_name'], 'user_phone': u['phone'], 'head_image': u.get('head_image', ''),
               'user_balance': u['user_balance'], 'user_money': u['user_money'],
               'user_smtid': u['user_smtid']}, '登录成功')


def forget_one(st, f):
    phone = f.get('phone', '')
    if phone not in st.users:
        return fail('该手机号未注册')
    if not f.get('sms_code') or st.codes.get(phone) != f.get('sms_code'):
        return fail('验证码错误')
    st.codes.pop(phone, None)
    st.verified.add(phone)
    return ok(msg='验证成功')


def forget_two(st, f):
    phone = f.get('phone', '')
    if phone not in st.verified:
        return fail('请先验证手机号')
    if not f.get('psd') or f.get('psd') != f.get('confirm_psd'):
        return fail('两次密码不一致')
    st.users[phone]['psd'] = f['psd']
    st.verified.discard(phone)
    return ok(msg='密码修改成功')


def version_update(st, f):
    latest = st.data['latest_version']
    if version_tuple(f.get('version_info', '0')) >= version_tuple(latest['ve_name']):
        return fail('已是最新版本')
    return ok({'ve_name': latest['ve_name'], 've_url': latest['ve_url'], 've_update': latest['ve_update']})


# ---- market: property and community ----

def community(st, comid):
    return next((c for c in st.data['communities'] if c['comid'] == comid), None)


def smtid_comid(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    c = community(st, u['user_comid']) or {}
    return ok({'smtuid': int(u['user_smtid']), 'comid': c.get('comid', '0'), 'name': c.get('name', '')})


def get_community(st, f):
    if st.user(f) is None:
        return fail('请先登录')
    return ok(st.data['communities'])


ROUTES = {
    '/market/account/sendCode': send_code,
    '/market/account/register': register,
    '/market/account/login': login,
    '/market/usercenter/forgetPasswordOne': forget_one,
    '/market/usercenter/forgetPasswordTwo': forget_two,
    '/market/usercenter/version_Update': version_update,
    '/market/property/getSmtidComid': smtid_comid,
    '/market/areashop/getCommunity': get_community,
}


class Handler(BaseHTTPRequestHandler):
    state = None

    def log_message(self, fmt, *args):
        log(self.headers.get('Host', '-'), fmt % args)

    def form(self):
        length = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(length) if length else b''
        ctype = self.headers.get('Content-Type', '')
        fields = {}
        if 'multipart/form-data' in ctype:
            fields, self.files = parse_multipart(raw, ctype)
        else:
            fields = {k: v[0] for k, v in parse_qs(raw.decode('utf-8'), keep_blank_values=True).items()}
        fields.update({k: v[0] for k, v in parse_qs(urlsplit(self.path).query).items()})
        return fields

    def reply(self, status, body, ctype='application/json; charset=utf-8'):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False, separators=(',', ':'))
        if isinstance(body, str):
            body = body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self):
        self.files = {}
        path = urlsplit(self.path).path
        form = self.form()
        static = os.path.normpath(os.path.join(HERE, 'files', path.lstrip('/')))
        if path.startswith('/upload/') and static.startswith(os.path.join(HERE, 'files')) and os.path.isfile(static):
            with open(static, 'rb') as fh:
                return self.reply(200, fh.read(), 'image/png')
        fn = ROUTES.get(path)
        if fn is None:
            return self.reply(404, fail('not found: ' + path, '404'))
        with LOCK:
            body = fn(self.state, form)
        self.reply(200, body)

    do_POST = handle_any
    do_GET = handle_any


def parse_multipart(raw, ctype):
    boundary = ctype.split('boundary=')[1].strip('"').encode()
    fields, files = {}, {}
    for part in raw.split(b'--' + boundary):
        if b'\r\n\r\n' not in part:
            continue
        head, _, content = part.partition(b'\r\n\r\n')
        content = content[:-2] if content.endswith(b'\r\n') else content
        disp = head.decode('utf-8', 'replace')
        name = disp.split('name="')[1].split('"')[0] if 'name="' in disp else ''
        if 'filename="' in disp:
            files.setdefault(name, []).append(content)
        else:
            fields[name] = content.decode('utf-8')
    return fields, files


def serve(port, context=None):
    httpd = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    if context:
        httpd.socket = context.wrap_socket(httpd.socket, server_side=True)
    threading.Thread(target=httpd.serve_forever, daemon=True).start()


def main():
    with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as fh:
        Handler.state = State(json.load(fh))
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, 'cert.pem'), os.path.join(HERE, 'key.pem'))
    ports = [int(p) for p in os.environ.get('STANDIN_HTTP_PORTS', '80 8080 18070').split()]
    for port in ports:
        serve(port)
    serve(int(os.environ.get('STANDIN_HTTPS_PORT', '443')), context)
    log('stand-in ready on', ports, 'and https')
    print('READY', flush=True)
    threading.Event().wait()


if __name__ == '__main__':
    main()
