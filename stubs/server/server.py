#!/usr/bin/env python3
"""Stand-in for the association's server (Constant.HTTP_URL), which can't be had here.

Serves every route of retrofit/MainService.kt, LoginService.kt and ApiService.kt, the files they
download and the web pages the app opens, from data.json beside this file. Logins are checked and
issue a token; every route that sends `_code` (header or query) answers for that token's user and
refuses an unknown one. Listens on 127.0.0.1 only.

    python3 stubs/server/server.py [port]      (default 8765; 0 picks a free port)
"""
import html, json, math, os, sys, threading, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
USERS = {u['Account']: u for u in DATA['users']}
TOKENS = {}
LOCK = threading.Lock()


CATEGORY_NAMES = {c['SortId']: c['SortName'] for c in DATA['categories']}


def event_view(event):
    e = dict(event, Category=CATEGORY_NAMES.get(event['Category'], event['Category']))
    e.setdefault('ImgPath', '/files/banner.png')
    e.setdefault('ClickUrl', '/Article/Activity/GetActivityDetail?Id=' + e['ActivityId'])
    e.setdefault('ClickTitle', e['Title'])
    return e


def page_of(items, body):
    index = max(int(body.get('PageIndex') or 1), 1)
    size = max(int(body.get('PageSize') or 8), 1)
    return {'PageIndex': index, 'RecordCount': len(items), 'PageCount': math.ceil(len(items) / size),
            'DataList': items[(index - 1) * size:index * size]}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        sys.stderr.write('server: ' + fmt % args + '\n')

    def base(self):
        return 'http://' + self.headers.get('Host', '127.0.0.1')

    def absolute(self, value):
        """Relative image paths become absolute: the app hands them to Glide as they are."""
        if isinstance(value, dict):
            return {k: (self.base() + v if k in ('ImgPath', 'IconOn', 'IconOff', 'FilePath') and isinstance(v, str)
                        and v.startswith('/') else self.absolute(v)) for k, v in value.items()}
        if isinstance(value, list):
            return [self.absolute(v) for v in value]
        return value

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def reply(self, data, msg='成功', code='0', status=200):
        body = {'enumcode': 0 if code == '0' else -1, 'ElapsedMilliseconds': 1, 'code': code, 'msg': msg,
                'data': self.absolute(data)}
        self.send(status, json.dumps(body, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8')

    def user(self, query):
        token = self.headers.get('_code') or query.get('_code', [''])[0]
        with LOCK:
            return USERS.get(TOKENS.get(token, ''))

    def body(self):
        length = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(length) if length else b''
        return json.loads(raw.decode('utf-8')) if raw else {}

    def do_GET(self):
        self.route('GET')

    def do_POST(self):
        self.route('POST')

    def route(self, method):
        parts = urlsplit(self.path)
        path, query = parts.path, parse_qs(parts.query)
        body = self.body() if method == 'POST' else {}
        if path == '/basic/User/Login' and method == 'POST':
            return self.login(body)
        if path == '/basic/User/GetLatestVersoin':
            return self.reply(DATA['version'])
        if path.startswith('/files/'):
            return self.file(path[len('/files/'):])
        if path == '/User/Register' and method == 'POST':
            return self.register(body)
        if path in ('/User/Register', '/User/ForgetPw'):
            return self.account_page(path)
        user = self.user(query)
        if path in DATA['pages']:
            return self.page(path, query, user)
        if user is None:
            return self.reply(None, '登录已失效，请重新登录', '401', 401)
        if path == '/basic/Home/GetAdvertList':
            return self.reply(DATA['banners'])
        if path == '/basic/Home/GetHomeButtonList':
            return self.reply(DATA['buttons'])
        if path == '/Article/Activity/GetActivityTypeList':
            return self.reply(DATA['categories'])
        if path == '/basic/Jpush/GetRemindTotal':
            return self.reply(str(user['Unread']))
        if path == '/basic/Jpush/GetNoticeList':
            notices = [{k: n[k] for k in ('Id', 'Title', 'Content')} for n in DATA['notices']]
            return self.reply(page_of(notices, {}))
        if path == '/basic/Home/GetMarquee':
            return self.reply(DATA['marquee'])
        if path == '/basic/User/GetUserVolunteer':
            return self.reply(user['Volunteer'])
        if path.startswith('/TRA/QRCode/Get/'):
            code = DATA['qrcodes'].get(path[len('/TRA/QRCode/Get/'):])
            if code:  # the scanner opens ClickUrl as it is, so it carries this server's address
                code = dict(code, ClickUrl=self.base() + code['ClickUrl'])
            return self.reply(code, '成功' if code else '无效的二维码')
        if path.startswith('/basic/Jpush/GetRemindInfo/'):
            found = [n['Remind'] for n in DATA['notices'] if n['Id'] == path[len('/basic/Jpush/GetRemindInfo/'):]]
            return self.reply(found[0] if found else None, '成功' if found else '没有这条提醒')
        if path == '/basic/Home/GetActivityList' and method == 'POST':
            return self.reply(page_of([event_view(e) for e in DATA['events']], body))
        if path == '/Article/Activity/GetActivityList' and method == 'POST':
            category = body.get('category') or ''
            events = [event_view(e) for e in DATA['events'] if not category or e['Category'] == category]
            return self.reply(page_of(events, body))
        self.reply(None, '接口不存在', '404', 404)

    def login(self, body):
        user = USERS.get(body.get('Account', ''))
        if user is None or user['Password'] != body.get('Password'):
            return self.reply(None, '账号或密码错误')
        token = uuid.uuid4().hex
        with LOCK:
            TOKENS[token] = user['Account']
        data = {k: user[k] for k in ('UserId', 'Account', 'Mobile', 'NickName', 'RealName', 'MemberRole', 'UserGrade')}
        data.update(Token=token, Password='', HeadIcon='', IsSystem=False, PlatformType=int(body.get('PlatformType') or 1))
        self.reply(data, '登录成功')

    def register(self, body):
        account, password = body.get('mobile', ''), body.get('password', '')
        with LOCK:
            if not account or not password or account in USERS:
                return self.reply(None, '该手机号不能注册')
            USERS[account] = {'UserId': 'U' + uuid.uuid4().hex[:6], 'Account': account, 'Password': password,
                              'NickName': account, 'RealName': account, 'Mobile': account, 'MemberRole': 'volunteer',
                              'UserGrade': 1, 'Unread': 0,
                              'Volunteer': {'Province': '', 'RealName': account, 'Gender': '', 'CardNo': '',
                                            'ClickTitle': '我的志愿者证', 'ClickUrl': '/User/Index'}}
        self.reply({'mobile': account}, '注册成功')

    def file(self, name):
        path = os.path.join(HERE, 'files', os.path.basename(name))
        if not os.path.isfile(path):
            return self.send(404, b'not found', 'text/plain')
        with open(path, 'rb') as f:
            data = f.read()
        kind = 'image/png' if name.endswith('.png') else 'application/vnd.android.package-archive'
        self.send(200, data, kind)

    def html(self, status, title, content):
        text = ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1>%s'
                '</body></html>') % (html.escape(title), html.escape(title), content)
        self.send(status, text.encode('utf-8'), 'text/html; charset=utf-8')

    def page(self, path, query, user):
        title = DATA['pages'][path]
        if user is None:
            return self.html(401, '请先登录', '<p>登录已失效，请重新登录。</p>')
        detail = ''.join('<p>%s: %s</p>' % (html.escape(k), html.escape(v[0])) for k, v in query.items() if k != '_code')
        self.html(200, title, '<p>%s（%s）的%s页面</p>%s' % (html.escape(user['RealName']), html.escape(user['Account']),
                                                         html.escape(title), detail))

    def account_page(self, path):
        """Register and forgot-password: the form hands account and password back to the app's login bridge."""
        action = 'fetch("/User/Register",{method:"POST",body:JSON.stringify(d)})' if path == '/User/Register' \
            else 'Promise.resolve()'
        script = ('<input id="m" placeholder="手机号"><input id="p" type="password" placeholder="密码">'
                  '<button onclick="go()">提交</button><script>function go(){var d={mobile:m.value,password:p.value};'
                  '%s.then(function(){window.demo.clickDemo("login",encodeURIComponent(JSON.stringify(d)))})}'
                  '</script>') % action
        self.html(200, DATA['pages'][path], script)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('serving on http://127.0.0.1:%d' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
