#!/usr/bin/env python3
"""Stand-in for the app's servers (not the real backend): one small program serving, on loopback, the
host names the app calls over http (80), https (443) and the intercom SDK's https api.example:8080, plus an HTTP
proxy port that answers for the fixed address 203.0.113.10. It keeps its state in memory, seeded from
data/<part>.json beside it, and computes each answer from the request and that state.

Replies start exactly as the app reads them: {"code":"200",... on the market hosts ("1xx" for errors)."""
import importlib, json, mimetypes, os, ssl, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.Lock()


def log(*args):
    print(time.strftime('%H:%M:%S'), *args, file=sys.stderr, flush=True)


class State:
    """What the stand-in knows: each part's data (data/<part>.json), and what the requests changed."""

    def __init__(self, data):
        self.data = data
        self.users = {u['phone']: dict(u, user_id=i + 1) for i, u in enumerate(data['account']['users'])}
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


ROUTES = {}


def adverts(node):
    """The adverts ({ad_code, ad_link}) anywhere in a part's data."""
    if isinstance(node, dict):
        if 'ad_link' in node:
            yield node
        node = list(node.values())
    if isinstance(node, list):
        for item in node:
            yield from adverts(item)


def advert_page(st, path):
    """/ad/<section>: the page that an advert of the data links to, showing its picture; None for no advert."""
    for data in st.data.values():
        for ad in adverts(data):
            if urlsplit(ad['ad_link']).path == path:
                pic = ad['ad_code'] if ad['ad_code'].startswith('http') else data['img'] + ad['ad_code']
                return '<html><body><h3>%s</h3><img src="%s"></body></html>' % (path[len('/ad/'):], pic)
    return None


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
        form['_host'] = self.headers.get('Host', '').split(':')[0]
        form['_files'] = self.files
        static = os.path.normpath(os.path.join(HERE, 'files', path.lstrip('/')))
        if path.startswith(('/upload/', '/download/')) and static.startswith(os.path.join(HERE, 'files')) \
                and os.path.isfile(static):
            with open(static, 'rb') as fh:
                return self.reply(200, fh.read(), mimetypes.guess_type(static)[0] or 'application/octet-stream')
        page = advert_page(self.state, path) if path.startswith('/ad/') else None
        if page:
            return self.reply(200, page, 'text/html; charset=utf-8')
        fn = ROUTES.get(path)
        if fn is None:
            return self.reply(404, fail('not found: ' + path, '404'))
        with LOCK:
            body = fn(self.state, form)
        if isinstance(body, str) and body.startswith('<'):
            return self.reply(200, body, 'text/html; charset=utf-8')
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


def load_parts():
    """Each routes_<part>.py beside this file serves one part of the app; data/<part>.json seeds it.
    A part may keep its own state: its setup(state), if any, runs once the state is made."""
    data, modules = {}, []
    for name in sorted(os.listdir(HERE)):
        if name.startswith('routes_') and name.endswith('.py'):
            part = name[len('routes_'):-3]
            module = importlib.import_module(name[:-3])
            ROUTES.update(module.ROUTES)
            modules.append(module)
            seed = os.path.join(HERE, 'data', part + '.json')
            if os.path.isfile(seed):
                with open(seed, encoding='utf-8') as fh:
                    data[part] = json.load(fh)
    return data, modules


def main():
    sys.path.insert(0, HERE)
    sys.modules.setdefault('server', sys.modules[__name__])
    data, modules = load_parts()
    Handler.state = State(data)
    for module in modules:
        if hasattr(module, 'setup'):
            module.setup(Handler.state)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, 'cert.pem'), os.path.join(HERE, 'key.pem'))
    ports = [int(p) for p in os.environ.get('STANDIN_HTTP_PORTS', '80 18070').split()]
    for port in ports:
        serve(port)
    tls_ports = [int(p) for p in os.environ.get('STANDIN_HTTPS_PORTS', '443 8080').split()]
    for port in tls_ports:
        serve(port, context)
    log('stand-in ready on', ports, 'and https on', tls_ports)
    print('READY', flush=True)
    threading.Event().wait()


if __name__ == '__main__':
    main()
