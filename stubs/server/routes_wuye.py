"""Stand-in routes: the property services of the community (police, security, traffic, government, housing
office, committee, property management, fire, their web pages) and the smart home.
api.shop.example replies start {"code":"200",; the police host {"code":200,; the smart home {"code":200, too
(the app reads char 8)."""
import html, time

from server import fail, log, ok


def pok(data=None, msg='成功'):
    return {'code': 200, 'msg': msg, 'data': data}


def pfail(msg, code=100):
    return {'code': code, 'msg': msg}


def setup(st):
    d = st.data['wuye']
    st.wuye_follows = set()      # (phone, video id)
    st.wuye_census = []          # census forms sent
    st.wuye_messages = []        # repairs, supervision, messages (with their photos)
    st.wuye_cars = [dict(c) for c in d['cars']]
    st.wuye_orders = []          # traffic fine and on-site ticket orders
    st.wuye_hits = {}            # lawyer id -> calls
    st.wuye_groups = [dict(g) for g in d['smart']['groups']]
    st.wuye_devices = {x['deviceid']: dict(x) for x in d['smart']['devices']}
    st.wuye_seq = 100


def D(st):
    return st.data['wuye']


def articles(st, section, **match):
    rows = [a for a in D(st)['articles'] if a['section'] == section and all(a.get(k) == v for k, v in match.items())]
    return [dict(a, link='http://api.shop.example/property/show/detail.html?id=%s&from=%s' % (a['article_id'], a['from']))
            for a in rows]


def bound(st, f):
    """The user and his community, or the reply refusing the request."""
    u = st.user(f)
    if u is None:
        return None, fail('请先登录')
    if not f.get('com_id') or f['com_id'] == '0':
        return None, fail('请先去绑定社区')
    return u, None


def home(section, **extra):
    """A service's home page: slides, notices (the first articles), articles and the section's own fields."""
    def route(st, f):
        u, err = bound(st, f)
        if err:
            return err
        rows = articles(st, section)
        data = {'slide': D(st)['slides'][section], 'notice': rows, 'article': rows}
        data.update({k: (v(st, f) if callable(v) else D(st)[v]) for k, v in extra.items()})
        return ok(data)
    return route


def person(st, kind, pid, comid):
    return next((p for p in D(st)['people'][kind] if p['id'] == pid and p['comid'] == comid), None)


def card(kind_of):
    """One person's card: police, guard, manager, duty or committee member (type + id)."""
    def route(st, f):
        u, err = bound(st, f)
        if err:
            return err
        p = person(st, kind_of(f), f.get('id', ''), f['com_id'])
        return ok(p) if p else fail('没有此人员')
    return route


# ---- police ----

def census(st, f):
    u, err = bound(st, f)
    if err:
        return err
    keys = ['surname', 'appellation', 'credentials_type', 'credentials_code', 'sex', 'birthday', 'phone', 'native', 'job']
    if any(not f.get(k) for k in keys):
        return fail('请填写完整信息')
    if not f['phone'].isdigit() or len(f['phone']) != 11:
        return fail('手机号码格式不正确')
    st.wuye_census.append(dict({k: f[k] for k in keys}, com_id=f['com_id'], by=u['phone']))
    log('census', f['surname'] + f['appellation'], f['credentials_code'])
    return ok(msg='提交成功')


def video_list(kind):
    def route(st, f):
        u, err = bound(st, f)
        if err:
            return err
        return ok([dict({k: v for k, v in x.items() if k != 'kind'}, is_follow=int((u['phone'], x['id']) in st.wuye_follows))
                   for x in D(st)['videos'] if x['kind'] == kind])
    return route


def follow(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    if f.get('type') != '4' or not any(str(x['id']) == f.get('id') for x in D(st)['videos']):
        return fail('没有此视频')
    key = (u['phone'], int(f['id']))
    if key in st.wuye_follows:
        st.wuye_follows.discard(key)
        return ok({'action': 'cancel'}, '已取消关注')
    st.wuye_follows.add(key)
    return ok({'action': 'add'}, '关注成功')


def lawyer_list(kind):
    def route(st, f):
        if st.user(f) is None:
            return pfail('请先登录')
        return pok([dict(x, hits=st.wuye_hits.get(x['id'], x['hits'])) if kind == 'person' else x
                    for x in D(st)['lawyer'][kind]])
    return route


def lawyer_detail(st, f):
    if st.user(f) is None:
        return pfail('请先登录')
    x = next((x for x in D(st)['lawyer'].get(f.get('type'), []) if x['id'] == f.get('id')), None)
    if x is None:
        return pfail('没有此内容')
    return pok(dict(x, hits=st.wuye_hits.get(x['id'], x['hits'])) if f['type'] == 'person' else x)


def add_hits(st, f):
    if st.user(f) is None:
        return pfail('请先登录')
    x = next((x for x in D(st)['lawyer']['person'] if x['id'] == f.get('id')), None)
    if x is None:
        return pfail('没有此律师')
    st.wuye_hits[x['id']] = st.wuye_hits.get(x['id'], x['hits']) + 1
    return pok(msg='成功')


def broadcasts(st, f):
    if st.user(f) is None:
        return pfail('请先登录')
    return pok([x for x in D(st)['broadcast'] if x['comid'] == f.get('com_id')])


def broadcast(st, f):
    if st.user(f) is None:
        return pfail('请先登录')
    x = next((x for x in D(st)['broadcast'] if x['id'] == f.get('id') and x['comid'] == f.get('com_id')), None)
    return pok(x) if x else pfail('没有此公告')


def fire_tels(st, f):
    u, err = bound(st, f)
    if err:
        return err
    return ok([{'name': x['name'], 'tel': x['tel']} for x in D(st)['fire_tels'] if x['comid'] == f['com_id']])


# ---- security ----

def security_lists(st, f):
    u, err = bound(st, f)
    if err:
        return err
    t = f.get('type')
    if t == 'person':
        return ok([p for p in D(st)['people']['security'] if p['comid'] == f['com_id']])
    if t == 'article':
        return ok({'category': D(st)['security_categories']})
    if t == 'article_category':
        return ok(articles(st, 'security', cat_id=f.get('cat_id')))
    return fail('参数错误')


# ---- traffic ----

def my_cars(st, f):
    u, err = bound(st, f)
    if err:
        return err
    return ok([c for c in st.wuye_cars if c['phone'] == u['phone']])


def check_lists(st, f):
    u, err = bound(st, f)
    if err:
        return err
    if f.get('cart_id'):
        car = next((c for c in st.wuye_cars if c['cart_id'] == f['cart_id'] and c['phone'] == u['phone']), None)
        if car is None:
            return fail('没有此车辆')
    else:
        car = {k: f.get(k, '') for k in ('cart_no', 'engine_no', 'frame_no', 'linkman')}
        if not (car['cart_no'] and car['engine_no'] and car['frame_no']):
            return fail('请填写完整车辆信息')
        car['cart_id'] = ''
    cost = D(st)['query_cost']
    if int(u.get('user_money') or 0) < cost:
        return fail('猫豆不足', '300')
    u['user_money'] = str(int(u['user_money']) - cost)
    rows = D(st)['records'].get(car['cart_no'], [])
    return ok({'lists': rows, 'count': len(rows), 'money': sum(r['fine'] for r in rows),
               'score': sum(int(r['deduct_point']) for r in rows), 'service_money': sum(r['service_money'] for r in rows),
               'cart_no': car['cart_no'], 'cart_id': car['cart_id'], 'engine_no': car['engine_no'],
               'frame_no': car['frame_no'], 'linkman': car['linkman']}, '查询成功')


def add_car(st, f):
    u, err = bound(st, f)
    if err:
        return err
    keys = ('cart_no', 'engine_no', 'type', 'location', 'phone', 'frame_no', 'linkman')
    if any(not f.get(k) for k in keys):
        return fail('请填写完整车辆信息')
    if any(c['cart_no'] == f['cart_no'] and c['phone'] == u['phone'] for c in st.wuye_cars):
        return fail('该车辆已添加')
    st.wuye_seq += 1
    st.wuye_cars.append(dict({k: f[k] for k in keys}, cart_id=str(st.wuye_seq), phone=u['phone']))
    return ok(msg='添加成功')


def new_order(st, u, money, what):
    st.wuye_seq += 1
    order = {'order_code': time.strftime('JT%Y%m%d') + str(st.wuye_seq), 'order_type': '5', 'phone': u['phone'],
             'money': money, 'what': what, 'status': 0}
    st.wuye_orders.append(order)
    return ok({'order_code': order['order_code'], 'order_type': order['order_type']}, '下单成功')


def create_order(st, f):
    u, err = bound(st, f)
    if err:
        return err
    r = next((r for r in D(st)['records'].get(f.get('cart_no', ''), []) if str(r['record_id']) == f.get('record_id')), None)
    if r is None:
        return fail('没有此违章记录')
    return new_order(st, u, r['fine'] + r['service_money'], 'record %s' % r['record_id'])


def locale_order(st, f):
    u, err = bound(st, f)
    if err:
        return err
    keys = ('cart_no', 'amerce_no', 'amerce_date', 'money', 'name', 'phone')
    if any(not f.get(k) for k in keys):
        return fail('请填写完整罚单信息')
    if not any(f['_files'].values()):
        return fail('请上传罚单照片')
    return new_order(st, u, f['money'], 'ticket %s' % f['amerce_no'])


# ---- government, committee, property ----

def govt_lists(st, f):
    u, err = bound(st, f)
    if err:
        return err
    return ok(articles(st, 'gov', cat_id=f.get('cat_id')))


def committee_lists(st, f):
    u, err = bound(st, f)
    if err:
        return err
    if f.get('type') == 'duty':
        return ok([p for p in D(st)['people']['committee'] if p['comid'] == f['com_id']])
    return ok(articles(st, 'committee'))


def corridor_people(st, f):
    u, err = bound(st, f)
    if err:
        return err
    b = D(st)['buildings'].get(f['com_id'])
    return ok(b) if b else fail('暂无楼栋信息')


def corridor_person(st, f):
    u, err = bound(st, f)
    if err:
        return err
    p = next((p for p in D(st)['corridor'] if p['comid'] == f['com_id'] and p['floor_code'] == f.get('floor_code')
              and p['unit_code'] == f.get('unit_code')), None)
    return ok(p) if p else fail('该单元暂无楼长')


def realty(st, f):
    u, err = bound(st, f)
    if err:
        return err
    return ok({'slide': D(st)['slides']['realty'], 'notice': articles(st, 'realty_strategy'),
               'strategy': articles(st, 'realty_strategy'), 'property': articles(st, 'realty_property')})


def management_lists(st, f):
    u, err = bound(st, f)
    if err:
        return err
    duty = [p for p in D(st)['people']['duty'] if p['comid'] == f['com_id']]
    return ok([{'title': '今日值班', 'lists': duty}])


def suggestion(st, f):
    u, err = bound(st, f)
    if err:
        return err
    if not f.get('remarks', '').strip():
        return fail('请填写内容')
    photos = sum(len(v) for v in f['_files'].values())
    st.wuye_messages.append({'by': u['phone'], 'com_id': f['com_id'], 'remarks': f['remarks'], 'from': f.get('from'),
                             'type': f.get('type'), 'phone': f.get('phone', ''), 'door_number': f.get('door_number', ''),
                             'photos': photos})
    log('suggestion', f.get('from'), f.get('type'), f['remarks'], photos, 'photos')
    return ok(msg='提交成功')


# ---- web pages ----

def show_detail(st, f):
    a = next((a for a in D(st)['articles'] if a['article_id'] == f.get('id')), None)
    if a is None:
        return '<html><body>文章不存在</body></html>'
    return '<html><body><h3>%s</h3><p>%s</p></body></html>' % (html.escape(a['title']), html.escape(a['sub_title']))


def traffic_radio(st, f):
    """The traffic radio page that BoActivity opens (its own host name, mapped here in the hosts file)."""
    return '<html><body><h3>交通广播</h3></body></html>'


def version_notice(st, f):
    return '<html><body><p>便民服务 %s</p></body></html>' % html.escape(f.get('type', ''))


# ---- smart home ----

def sok(data=None, msg='成功', **more):
    return dict({'code': 200, 'msg': msg, 'data': data}, **more)


def phone_of(st, f):
    u = st.user(f)
    return u['phone'] if u and u['phone'] == f.get('tellnum') else None


def device_groups(st, f):
    p = phone_of(st, f)
    return sok([{'groupname': g['groupname']} for g in st.wuye_groups if g['phone'] == p]) if p else pfail('请先登录')


def device_list(st, f):
    p = phone_of(st, f)
    if p is None:
        return pfail('请先登录')
    return sok([{'deviceid': x['deviceid'], 'aliasname': x['aliasname']} for x in st.wuye_devices.values() if x['phone'] == p])


def add_group(st, f):
    p = phone_of(st, f)
    if p is None:
        return pfail('请先登录')
    name = f.get('groupname', '').strip()
    if not name or any(g['phone'] == p and g['groupname'] == name for g in st.wuye_groups):
        return pfail('分组已存在')
    st.wuye_groups.append({'phone': p, 'groupname': name, 'deviceid': f.get('deviceid', '')})
    return sok(msg='添加成功')


def device_handle(st, f):
    x = st.wuye_devices.get(f.get('deviceid', ''))
    if x is None or x['phone'] != f.get('tellnum'):
        return pfail('没有此设备')
    m = D(st)['smart']
    return sok(topic=x['topic'], product_id=x['product_id'], device_id=x['device_id'], device_secret=x['device_secret'],
               mqtt_addr=m['mqtt_addr'], mqtt_port=m['mqtt_port'], devicemac=x['devicemac'],
               command=[{'type': x['type'], 'payload': [{'1': x['state']}]}])


def change_status(st, f):
    import json
    x = next((x for x in st.wuye_devices.values() if x['devicemac'] == f.get('devicemac')), None)
    if x is None:
        return pfail('没有此设备')
    try:
        x['state'] = json.loads(f.get('payload', ''))['data'][0]['1']
    except (ValueError, KeyError, IndexError, TypeError):
        return pfail('指令错误')
    log('curtain', x['deviceid'], 'state', x['state'])
    return sok(msg='成功')


ROUTES = {
    '/property/police/index.html': home('police', video='video', police=lambda st, f: {'id': 7}),
    '/property/police/detail.html': card(lambda f: f.get('type')),
    '/property/police/census.html': census,
    '/property/police/lists.html': video_list('police'),
    '/property/fire/videoLists.html': video_list('fire'),
    '/property/fire/lists.html': fire_tels,
    '/api/follow/handle.html': follow,
    '/api/lawyer/getArticlelists.html': lawyer_list('article'),
    '/api/lawyer/getPersonLists.html': lawyer_list('person'),
    '/api/lawyer/getVideoLists.html': lawyer_list('video'),
    '/api/lawyer/getDetail.html': lawyer_detail,
    '/api/lawyer/addHits.html': add_hits,
    '/api/broadcast/getLists.html': broadcasts,
    '/api/broadcast/getdetail.html': broadcast,
    '/property/security/index.html': home('security', company_tel='security_tel'),
    '/property/security/lists.html': security_lists,
    '/property/security/detail.html': card(lambda f: 'security'),
    '/property/traffic/index.html': home('traffic', tel='traffic_tel'),
    '/property/traffic/myCarts.html': my_cars,
    '/property/traffic/checkLists.html': check_lists,
    '/property/traffic/addCart.html': add_car,
    '/property/traffic/createOrder.html': create_order,
    '/property/traffic/localeOrder.html': locale_order,
    '/property/Govtpeoole/lists.html': govt_lists,
    '/property/realty/index.html': realty,
    '/property/committee/index.html': home('committee'),
    '/property/committee/lists.html': committee_lists,
    '/property/committee/detail.html': card(lambda f: 'committee'),
    '/property/Committee/corridorPeople': corridor_people,
    '/property/Committee/getcorridorPeopleInfo': corridor_person,
    '/property/management/index.html': home('property'),
    '/property/management/detail.html': card(lambda f: 'manager' if f.get('type') == 'manager' else 'duty'),
    '/property/management/lists.html': management_lists,
    '/property/suggestion/up.html': suggestion,
    '/property/show/detail.html': show_detail,
    '/user/Detail/versionnotice.html': version_notice,
    '/radio/sdjtgb.html': traffic_radio,
    '/mobileapp/userdevicegroup': device_groups,
    '/mobileapp/devicelist': device_list,
    '/mobileapp/useraddgroup': add_group,
    '/mobileapp/devicehandle': device_handle,
    '/mobileapp/change_status': change_status,
}
# "https://api.shop.example//property/..." arrives as "//property/...", which the core reads as host "property"
ROUTES.update({'/management/index.html': ROUTES['/property/management/index.html'],
               '/committee/detail.html': ROUTES['/property/committee/detail.html']})
