"""Stand-in routes: property bindings with their review, the region picker, delivery addresses.
The review is the property office's side: /admin/property/checkUcpMapping {id, is_check} approves (1) or
rejects (2) a binding. An approved binding gives the user his intercom id (user_smtid) and community."""
import re

from server import fail, ok


def setup(st):
    st.bindings = [dict(b) for b in st.data['binding']['bindings']]
    st.addresses = [dict(a) for a in st.data['binding']['addresses']]
    st.next_id = {'binding': 1 + max(int(b['id']) for b in st.bindings),
                  'address': 1 + max(int(a['address_id']) for a in st.addresses)}


def new_id(st, kind):
    st.next_id[kind] += 1
    return str(st.next_id[kind] - 1)


def node(st, table, id_, type_=None):
    return next((n for n in st.data['binding'][table]
                 if n['id'] == id_ and (type_ is None or n['type'] == type_)), None)


def children(st, table, type_, parent_id):
    return [{'id': n['id'], 'name': n['name']} for n in st.data['binding'][table]
            if n['type'] == type_ and n['parent_id'] == parent_id]


def name_of(st, table, id_):
    n = node(st, table, id_)
    return n['name'] if n else ''


def mine(st, u, items):
    return [x for x in items if x['phone'] == u['phone']]


def follow(st, u):
    """The user's intercom id and community follow his approved bindings."""
    approved = [b for b in mine(st, u, st.bindings) if b['is_check'] == 1]
    if not approved:
        u['user_smtid'], u['user_comid'] = '0', '0'
        return
    if u['user_smtid'] == '0':
        u['user_smtid'] = str(1000 + u['user_id'])
    if u['user_comid'] not in [b['comid'] for b in approved]:
        u['user_comid'] = approved[-1]['comid']


# ---- market: region and property picker ----

def choose_city(st, f):
    if st.user(f) is None:
        return fail('请先登录')
    return ok([{'id': r['id'], 'name': r['name']} for r in st.data['binding']['regions'] if r['pid'] == f.get('pid')])


def get_property(st, f):
    if st.user(f) is None:
        return fail('请先登录')
    return ok(children(st, 'properties', f.get('type'), f.get('parent_id')))


def get_smt_data(st, f):
    if st.user(f) is None:
        return fail('请先登录')
    return ok(children(st, 'smt', f.get('type'), f.get('parent_id')))


def get_insert_name(st, f):
    if st.user(f) is None:
        return fail('请先登录')
    return ok(st.data['binding']['roles'])


# ---- market: bindings ----

def add_mapping(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    chain = [('properties', 'comid', '1', None), ('properties', 'proid', '2', 'comid'),
             ('smt', 'storded', '1', 'proid'), ('smt', 'unit', '2', 'storded'), ('smt', 'roomid', '3', 'unit')]
    for table, key, type_, parent in chain:
        n = node(st, table, f.get(key, ''), type_)
        if n is None or (parent and n['parent_id'] != f.get(parent)):
            return fail('请选择完整的房屋地址')
    if not any(str(r['id']) == f.get('roleid') for r in st.data['binding']['roles']):
        return fail('请选择入驻身份')
    if not f.get('realname') or not re.match(r'^\d{15}$|^\d{17}[0-9Xx]$', f.get('cardid', '')):
        return fail('姓名或身份证号不正确')
    if len(f['_files'].get('file', [])) < 2:
        return fail('请上传身份证正反面')
    if any(b['roomid'] == f['roomid'] for b in mine(st, u, st.bindings)):
        return fail('您已绑定该房间')
    b = {k: f[k] for k in ('comid', 'proid', 'storded', 'unit', 'roomid', 'roleid', 'realname', 'cardid')}
    b.update(id=new_id(st, 'binding'), phone=u['phone'], is_check=0, photos=len(f['_files']['file']))
    st.bindings.append(b)
    return ok({'id': b['id']}, '提交成功')


def get_mapping(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    roles = {str(r['id']): r['label'] for r in st.data['binding']['roles']}
    return ok([{'id': b['id'], 'is_check': b['is_check'], 'role_name': roles.get(b['roleid'], ''),
                'cname': name_of(st, 'properties', b['comid']), 'bname': name_of(st, 'smt', b['storded']),
                'uname': name_of(st, 'smt', b['unit']), 'nname': name_of(st, 'smt', b['roomid'])}
               for b in mine(st, u, st.bindings)])


def del_mapping(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    b = next((b for b in mine(st, u, st.bindings) if b['id'] == f.get('del_id')), None)
    if b is None:
        return fail('没有该绑定')
    st.bindings.remove(b)
    follow(st, u)
    return ok(msg='删除成功')


def set_default_mapping(st, f):
    """set_id is the community's id in the getCommunity list; the user must hold an approved binding there."""
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    c = next((c for c in st.data['account']['communities'] if c['id'] == f.get('set_id')), None)
    if c is None or not any(b['comid'] == c['comid'] and b['is_check'] == 1 for b in mine(st, u, st.bindings)):
        return fail('您还没有绑定该社区')
    u['user_comid'] = c['comid']
    return ok(msg='切换成功')


def is_check(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    b = next((b for b in mine(st, u, st.bindings) if b['id'] == f.get('id')), None)
    if b is None:
        return fail('没有该绑定')
    return ok({'is_check': str(b['is_check'])})


def review(st, f):
    """The property office approves (1) or rejects (2) a binding."""
    b = next((b for b in st.bindings if b['id'] == f.get('id')), None)
    if b is None or f.get('is_check') not in ('1', '2'):
        return fail('参数错误')
    b['is_check'] = int(f['is_check'])
    follow(st, st.users[b['phone']])
    return ok(msg='审核完成')


# ---- market: delivery addresses ----

def address_list(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    rows = sorted(mine(st, u, st.addresses), key=lambda a: not a['default'])
    return ok([{k: a[k] for k in ('address_id', 'consignee', 'mobile', 'address', 'detail')} for a in rows])


def add_address(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    regions = {r['id']: r for r in st.data['binding']['regions']}
    path = [regions.get(f.get(k, '')) for k in ('province', 'city', 'district')]
    if None in path or path[0]['pid'] != '0' or path[1]['pid'] != path[0]['id'] or path[2]['pid'] != path[1]['id']:
        return fail('请选择所在地区')
    if not f.get('consignee') or not f.get('mobile') or not f.get('address'):
        return fail('请填写完整的收货信息')
    a = {'address_id': new_id(st, 'address'), 'phone': u['phone'], 'consignee': f['consignee'],
         'mobile': f['mobile'], 'address': f['address'], 'detail': ''.join(r['name'] for r in path),
         'default': not mine(st, u, st.addresses)}
    st.addresses.append(a)
    return ok(msg='添加成功')


def default_address(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    rows = mine(st, u, st.addresses)
    if not any(a['address_id'] == f.get('address_id') for a in rows):
        return fail('没有该地址')
    for a in rows:
        a['default'] = a['address_id'] == f['address_id']
    return ok(msg='设置成功')


def del_address(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    a = next((a for a in mine(st, u, st.addresses) if a['address_id'] == f.get('address_id')), None)
    if a is None:
        return fail('没有该地址')
    st.addresses.remove(a)
    rest = mine(st, u, st.addresses)
    if a['default'] and rest:
        rest[0]['default'] = True
    return ok(msg='删除成功')


ROUTES = {
    '/market/address/chooseCity': choose_city,
    '/market/property/getProperty': get_property,
    '/market/property/getSmtData': get_smt_data,
    '/market/property/getInsertName': get_insert_name,
    '/market/property/addUcpMapping': add_mapping,
    '/market/property/getUcpMapping': get_mapping,
    '/market/property/delUcpMapping': del_mapping,
    '/market/property/setDefaultUcpMapping': set_default_mapping,
    '/market/property/getIsCheck': is_check,
    '/admin/property/checkUcpMapping': review,
    '/market/address/userAddressList': address_list,
    '/market/address/addUserAddress': add_address,
    '/market/address/defaultUserAddress': default_address,
    '/market/address/delUserAddress': del_address,
}
