"""Stand-in routes: sign-in, registration, password reset, version check, the user's community."""
import random, secrets

from server import fail, log, ok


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
    latest = st.data['account']['latest_version']
    if version_tuple(f.get('version_info', '0')) >= version_tuple(latest['ve_name']):
        return fail('已是最新版本')
    return ok({'ve_name': latest['ve_name'], 've_url': latest['ve_url'], 've_update': latest['ve_update']})


# ---- market: property and community ----

def community(st, comid):
    return next((c for c in st.data['account']['communities'] if c['comid'] == comid), None)


def smtid_comid(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    c = community(st, u['user_comid']) or {}
    return ok({'smtuid': int(u['user_smtid']), 'comid': c.get('comid', '0'), 'name': c.get('name', '')})


def get_community(st, f):
    """The communities of the user's approved bindings (routes_binding keeps them)."""
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    bound = {b['comid'] for b in getattr(st, 'bindings', ()) if b['phone'] == u['phone'] and b['is_check'] == 1}
    mine = [c for c in st.data['account']['communities'] if c['comid'] in bound]
    return ok(mine) if mine else fail('您还没有绑定小区')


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
