"""Stand-in routes: the property and shop tabs' adverts and recommendations, the mine tab (recommended goods,
wallet, messages, name and avatar, door-open log) and the settings screens (bank cards, feedback)."""
import re, time

import server
from server import fail, ok


def d(st):
    return st.data['mine']


def setup(st):
    st.door_logs = getattr(st, 'door_logs', [])
    st.bank_cards = [dict(c) for c in d(st)['cards']]
    st.bank_pending = {}  # phone -> {bank_card, user_name} of binding step 1
    st.feedback = []
    st.head_seq = 0  # uploaded avatars, served at /upload/head/<n>.png


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def img(st, name):
    return d(st)['img'] + name


def ads(st, rows):
    return [dict(r, ad_code=img(st, r['ad_code'])) for r in rows]


def logged_in(route):
    def check(st, f):
        u = st.user(f)
        return fail('请先登录') if u is None else route(st, f, u)
    return check


# ---- property tab, shop tab ----

def property_ads(st, f):
    a = d(st)['property_ads'].get(f.get('com_id', ''))
    if a is None:
        return fail('该小区暂无广告')
    return ok({'top_slide': ads(st, a['top_slide']), 'medium_slide': ads(st, [a['medium_slide']])[0],
               'bottom_slide': ads(st, [a['bottom_slide']])[0]})


def advert(number):
    """The adverts of the user's current community (the one setDefaultUcpMapping chose)."""
    return logged_in(lambda st, f, u: ok(ads(st, d(st)['adverts'][number].get(u['user_comid'], []))))


def goods(st, gid):
    g = next(g for g in st.data['shop']['goods'] if g['id'] == gid)
    return dict(g, path=st.data['shop']['img'] + g['image'])


def recom_cate(st, f, u):
    return ok([{'cateName': c['cateName'], 'eng_title': c['eng_title'], 'banner': ads(st, c['banner']),
                'param': [{'goods_name': g['goods_name'], 'goods_price': g['now_price'], 'path': g['path']}
                          for g in (goods(st, i) for i in c['goods'])]} for c in d(st)['recom_cates']])


# ---- mine tab ----

def recommended(st, f, u):
    return ok([{'id': g['id'], 'goods_from': g['goods_from'], 'goods_name': g['goods_name'],
                'goods_price': g['now_price'], 'images': g['path']}
               for g in (goods(st, i) for i in d(st)['recommended'])])


def wallet(st, f, u):
    """money_type 1: cat coins (user_money, what the shops spend); 2: the balance (user_balance)."""
    if f.get('money_type') == '1':
        return ok({'cat_bean': {'user_maobi': u['user_money']}})
    if f.get('money_type') == '2':
        return ok({'balance': {'user_money': u['user_balance']}})
    return fail('money_type 错误')


def messages(st, f, u):
    return ok([{k: m[k] for k in ('title', 'content', 'add_time')} for m in d(st)['messages']
               if m['phone'] == u['phone'] and m['type'] == f.get('type')])


def head_portrait(st, f, u):
    pic = (f['_files'].get('file') or [b''])[0]
    if not pic:
        return fail('请上传头像')
    if not f.get('name', '').strip():
        return fail('昵称不能为空')
    st.head_seq += 1
    path = '/upload/head/%d.png' % st.head_seq
    server.ROUTES[path] = lambda st, f: pic
    u['user_name'], u['head_image'] = f['name'].strip(), 'http://api.shop.example' + path
    return ok({'user_name': u['user_name'], 'user_img': u['head_image']}, '修改成功')


def door_logs(st, f, u):
    logs = [l for l in st.door_logs if l.get('phone') == u['phone']]
    return ok([{k: l[k] for k in ('door_name', 'status', 'add_time')} for l in reversed(logs)])


# ---- settings: bank cards, feedback ----

def bank_of(st, card):
    return next((b for b in d(st)['banks'] if card.startswith(b['bin'])), None)


def bank_list(st, f, u):
    return ok([{'bank_id': i + 1, 'bank_num': '**** **** **** ' + c['bank_card'][-4:], 'user_id': u['user_id'],
                'bank_list': c['bank_card'][:6], 'bank_info': c['bank_info'], 'bank_type': c['bank_type'],
                'bank_datails': bank_of(st, c['bank_card'])['card_info'], 'add_time': c['add_time'],
                'bank_logo': '', 'bank_background': img(st, 'bank_bg.png')}
               for i, c in enumerate(st.bank_cards) if c['phone'] == u['phone']])


def bind_one(st, f, u):
    card, name = f.get('bank_card', ''), f.get('user_name', '').strip()
    if not re.fullmatch(r'\d{16,19}', card) or bank_of(st, card) is None:
        return fail('暂不支持该银行卡')
    if any(c['bank_card'] == card for c in st.bank_cards):
        return fail('该银行卡已绑定')
    st.bank_pending[u['phone']] = {'bank_card': card, 'user_name': name}
    return ok(msg='请完善银行卡信息')


def card_type(st, f, u):
    b = bank_of(st, f.get('bank_card', ''))
    if b is None:
        return fail('暂不支持该银行卡')
    return ok({k: b[k] for k in ('card_info', 'bank_info', 'bank_type')})


def bind_two(st, f, u):
    p = st.bank_pending.get(u['phone'])
    if p is None or p['bank_card'] != f.get('bank_card') or p['user_name'] != f.get('user_name'):
        return fail('请先填写持卡人和卡号')
    if not re.fullmatch(r'\d{15}|\d{17}[0-9Xx]', f.get('id_card', '')) or not re.fullmatch(r'1\d{10}', f.get('phone', '')):
        return fail('身份证号或手机号不正确')
    del st.bank_pending[u['phone']]
    st.bank_cards.append({'phone': u['phone'], 'bank_card': p['bank_card'], 'user_name': p['user_name'],
                          'bank_info': f.get('bank_name', ''), 'bank_type': f.get('bank_type', ''), 'add_time': now()})
    return ok(msg='绑定成功')


def feedback(st, f, u):
    if not f.get('content', '').strip():
        return fail('请输入您要反馈的意见')
    st.feedback.append({'phone': u['phone'], 'type': f.get('type', ''), 'content': f['content'], 'add_time': now()})
    return ok(msg='感谢您的反馈')


ROUTES = {
    '/property/ads/getPropertyIndexAds.html': property_ads,
    '/store/Advert/advert1': advert('1'),
    '/store/Advert/advert2': advert('2'),
    '/store/Supermarket/storeRecomCate': logged_in(recom_cate),
    '/market/usercenter/recommendedYou': logged_in(recommended),
    '/market/usercenter/my_Wallet': logged_in(wallet),
    '/market/Usercenter/user_message': logged_in(messages),
    '/market/usercenter/updateHeadPortrait': logged_in(head_portrait),
    '/api/door/getLogs.html': logged_in(door_logs),
    '/market/Usercenter/user_banklist': logged_in(bank_list),
    '/market/usercenter/bank_Card_binding': logged_in(bind_one),
    '/market/usercenter/banklist': logged_in(card_type),
    '/market/usercenter/bank_Card_binding2': logged_in(bind_two),
    '/market/usercenter/Feedback': logged_in(feedback),
}
