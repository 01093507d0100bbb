"""Stand-in routes: supermarket goods lists, product detail and specs, favourites and shop follows, the cart,
orders (from one product or from the cart, lists by status, confirm receipt) and the pay requests (these
also pay the traffic fine and on-site ticket orders that routes_wuye keeps).
Pay only answers what the app reads to start WeChat or Alipay: no payment ever arrives here, so orders stay
unpaid. Goods of the other shop parts (data/shops2.json) join the catalogue, so their lists open a detail too.
Order status: 0 unpaid, 1 shipped (to receive), 2 received (to review), 3 after-sale."""
import hashlib, secrets, time

from server import fail, log, ok

SORT = {'2': 'sales', '4': 'sales', '5': 'add_time'}  # order_fields; 1 (and others) = catalogue order


def setup(st):
    d = st.data['shop']
    st.shop_goods = {g['id']: g for g in d['goods']}
    other = st.data.get('shops2', {})
    for g, src in [(g, '1') for g in other.get('shop_goods', [])] + [(g, '3') for g in other.get('friday_goods', [])] \
            + [(g, '2') for g in other.get('area_goods', [])]:
        gid = g.get('id') or g['goods_id']
        price = g.get('now_price', g['goods_price'])
        st.shop_goods.setdefault(gid, {
            'id': gid, 'shop_id': g.get('shop_id', ''), 'goods_from': src, 'group_id': '', 'cat_money': '0',
            'goods_name': g['goods_name'], 'sub_name': g.get('sub_name', ''), 'goods_price': g['goods_price'],
            'now_price': price, 'sales': g.get('sales', 0), 'add_time': '', 'image': other['img'],
            'specs': [{'name': '规格', 'items': [{'id': '0', 'item': '标准'}]}],
            'prices': {'0': {'price': price, 'store_count': '99'}}})
    st.shop_carts = {}      # phone -> [cart rows]
    st.shop_orders = [dict(o) for o in d['orders']]
    st.shop_follows = set()  # (phone, type, product_id): type 0 goods, 1 shop
    st.shop_views = {}       # phone -> ids of the goods whose detail the user opened, latest first
    st.shop_seq = 100


def seq(st):
    st.shop_seq += 1
    return str(st.shop_seq)


def url(st, name):
    return name if name.startswith('http') else st.data['shop']['img'] + name


def shop(st, shop_id):
    return next((s for s in st.data['shop']['shops'] if s['shop_id'] == shop_id), None)


def money(x):
    return '%.2f' % x


def goods_row(st, g):
    return {'id': g['id'], 'goods_from': g['goods_from'], 'goods_name': g['goods_name'], 'sub_name': g['sub_name'],
            'goods_price': g['now_price'], 'images': [{'path': url(st, g['image'])}]}


def sorted_goods(goods, f):
    key = SORT.get(f.get('order_fields'))
    return sorted(goods, key=lambda g: g[key], reverse=True) if key else sorted(goods, key=lambda g: g['id'])


def spec(g, key):
    """(price, store_count, key_name) of the spec whose option ids, in group order, join to key; or None."""
    p = g['prices'].get(key)
    if p is None:
        return None
    ids = key.split('_')
    names = ['%s:%s' % (grp['name'], i['item']) for grp in g['specs'] for i in grp['items'] if i['id'] in ids]
    return p['price'], p['store_count'], ' '.join(names)


# ---- goods lists ----

def shop_show_page(st, f):
    return ok([goods_row(st, g) for g in st.shop_goods.values() if g['shop_id'] == f.get('shop_id') and g.get('home')])


def shop_product_show(st, f):
    goods = [g for g in st.shop_goods.values() if g['shop_id'] == f.get('shop_id')]
    return ok([goods_row(st, g) for g in sorted_goods(goods, f)])


def recommend_product(st, f):
    goods = sorted_goods([g for g in st.shop_goods.values() if g['group_id'] == f.get('group_id')], f)
    page = int(f.get('page') or 1)
    return ok([goods_row(st, g) for g in goods[(page - 1) * 10:page * 10]])


# ---- product detail, specs, favourites ----

def detail_of(st, f, g):
    u = st.user(f)
    s = shop(st, g['shop_id']) or {}
    img = url(st, g['image'])
    return ok({'id': g['id'], 'area_goods_id': g['id'], 'shop_id': g['shop_id'],
               'comid': u['user_comid'] if u else '', 'group_id': g['group_id'], 'cat_money': g['cat_money'],
               'goods_price': g['goods_price'], 'sub_name': g['sub_name'], 'now_price': g['now_price'],
               'send_start_time': s.get('send_start_time', ''), 'logo_image': url(st, s.get('logo', img)),
               'is_favorite': 1 if u and (u['phone'], '0', g['id']) in st.shop_follows else 0,
               'slides': [{'path': img, 'thumb_path': img}], 'face': {'path': img, 'thumb_path': img},
               'attr': [{'item': {'name': grp['name']},
                         'lists': [{'id': i['id'], 'item': i['item'], 'status': 0, 'count': 0} for i in grp['items']]}
                        for grp in g['specs']]})


def goods_detail(st, f):
    g = st.shop_goods.get(f.get('goods_id') or f.get('id'))
    if g is None:
        return fail('商品不存在')
    u = st.user(f)
    if u:
        views = st.shop_views.setdefault(u['phone'], [])
        if g['id'] in views:
            views.remove(g['id'])
        views.insert(0, g['id'])
    return detail_of(st, f, g)


def goods_page(st, f):
    g = st.shop_goods.get(f.get('goods_id') or f.get('id'))
    if g is None:
        return '<html><body>商品不存在</body></html>'
    return '<html><body><h3>%s</h3><p>%s</p><img src="%s"></body></html>' % (
        g['goods_name'], g['sub_name'], url(st, g['image']))


def spec_price(st, f):
    g = st.shop_goods.get(f.get('goods_id') or f.get('area_goods_id'))
    key = f.get('spec_ids') or f.get('attrid_key', '')
    found = spec(g, key) if g else None
    if found is None:
        return fail('该规格不存在')
    price, store, name = found
    if int(store) < 1:
        return fail('该规格已售罄')
    return ok({'spec_price': {'image': url(st, g['image']), 'price': price, 'key_name': name,
                              'store_count': store, 'goods_id': g['id'], 'key': key}})


def shop_header(st, f):
    s = shop(st, f.get('shop_id'))
    if s is None:
        return fail('店铺不存在')
    followers = sum(1 for _, t, pid in st.shop_follows if t == '1' and pid == s['shop_id'])
    return ok({'face': url(st, s['face']), 'logo': url(st, s['logo']), 'shop_follow_num': s['follow_num'] + followers,
               'shop_goods_num': sum(1 for g in st.shop_goods.values() if g['shop_id'] == s['shop_id']),
               'shop_active_num': s['active_num'], 'shop_info': {'id': int(s['shop_id'])}})


def shop_page(st, f):
    s = shop(st, f.get('shop_id'))
    if s is None:
        return fail('店铺不存在')
    goods = [g for g in st.shop_goods.values() if g['shop_id'] == s['shop_id']]
    return ok({'shop_product': [{'goods_id': g['id'], 'goods_from': g['goods_from'], 'path': url(st, g['image']),
                                 'goods_name': g['goods_name'], 'goods_price': g['now_price']} for g in goods],
               'shop_info': {'title': s['title'], 'logo_image': url(st, s['logo']),
                             'background_image': url(st, s['background_image']), 'favoNum': s['favoNum']}})


def follow(st, f):
    """type 0 = a product (favourite), 1 = a shop; add_del 1 adds, 0 removes."""
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    key = (u['phone'], f.get('type'), f.get('product_id'))
    if f.get('add_del') == '1':
        st.shop_follows.add(key)
        return ok(msg='关注成功')
    st.shop_follows.discard(key)
    return ok(msg='已取消关注')


def follow_list(st, f):
    """The tabs of 我的信息: kind goods / shop (followed by productFollow), content (the videos followed),
    history (the goods whose detail the user opened). Rows: id, from_type, image, name, info (price or shop)."""
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    phone, kind = u['phone'], f.get('kind')

    def goods(gid):
        g = st.shop_goods[gid]
        return {'id': gid, 'from_type': g['goods_from'], 'image': url(st, g['image']), 'name': g['goods_name'],
                'info': '¥' + g['now_price']}
    if kind == 'goods':
        return ok([goods(pid) for p, t, pid in sorted(st.shop_follows) if p == phone and t == '0' and pid in st.shop_goods])
    if kind == 'history':
        return ok([goods(gid) for gid in st.shop_views.get(phone, [])])
    if kind == 'shop':
        return ok([{'id': s['shop_id'], 'from_type': '1', 'image': url(st, s['logo']), 'name': s['title'],
                    'info': '%d件商品' % sum(1 for g in st.shop_goods.values() if g['shop_id'] == s['shop_id'])}
                   for s in st.data['shop']['shops'] if (phone, '1', s['shop_id']) in st.shop_follows])
    if kind == 'content':
        return ok([{'id': str(v['id']), 'from_type': '', 'image': v['thumb'], 'name': v['title'], 'info': v['desc']}
                   for v in st.data['wuye']['videos'] if (phone, v['id']) in getattr(st, 'wuye_follows', ())])
    return fail('没有此类列表')


def is_follow(st, f):
    u = st.user(f)
    return ok({'is_status': 1 if u and (u['phone'], f.get('type'), f.get('product_id')) in st.shop_follows else 0})


# ---- cart ----

def cart_of(st, u):
    return st.shop_carts.setdefault(u['phone'], [])


def add_cart(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    g = st.shop_goods.get(f.get('product_id'))
    found = spec(g, f.get('spec_key', '')) if g else None
    if found is None:
        return fail('请选择规格')
    n = int(f.get('buy_number') or 0)
    row = next((r for r in cart_of(st, u) if r['product_id'] == g['id'] and r['spec_key'] == f['spec_key']), None)
    if n < 1 or n + (row['buy_number'] if row else 0) > int(found[1]):
        return fail('库存不足')
    if row:
        row['buy_number'] += n
    else:
        cart_of(st, u).append({'cart_id': seq(st), 'product_id': g['id'], 'spec_key': f['spec_key'], 'buy_number': n})
    return ok(msg='加入购物车成功')


def cart_list(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    groups = {}
    for r in cart_of(st, u):
        g = st.shop_goods[r['product_id']]
        groups.setdefault(g['shop_id'], []).append({
            'product_id': g['id'], 'cart_id': r['cart_id'], 'goods_name': g['goods_name'],
            'image': url(st, g['image']), 'buy_price': spec(g, r['spec_key'])[0], 'buy_number': r['buy_number']})
    if not groups:
        return fail('购物车还是空的')
    return ok([{'shop_name': (shop(st, sid) or {}).get('title', ''), 'data': rows} for sid, rows in groups.items()])


def cart_row(st, f):
    u = st.user(f)
    return u, next((r for r in cart_of(st, u) if r['cart_id'] == f.get('cart_id')), None) if u else None


def update_cart(st, f):
    u, row = cart_row(st, f)
    if row is None:
        return fail('购物车里没有这件商品')
    g = st.shop_goods[row['product_id']]
    n = row['buy_number'] + int(f.get('buy_number') or 1) * (1 if f.get('add_del') == '1' else -1)
    if n < 1:
        return fail('数量不能少于1')
    if n > int(spec(g, row['spec_key'])[1]):
        return fail('库存不足')
    row['buy_number'] = n
    return ok({'update_number': str(n)})


def del_cart(st, f):
    u, row = cart_row(st, f)
    if row is None:
        return fail('购物车里没有这件商品')
    cart_of(st, u).remove(row)
    return ok(msg='删除成功')


def cart_recommended(st, f):
    u = st.user(f)
    inside = {r['product_id'] for r in cart_of(st, u)} if u else set()
    goods = sorted((g for g in st.shop_goods.values() if g['group_id'] == '34' and g['id'] not in inside),
                   key=lambda g: g['sales'], reverse=True)[:6]
    return ok([{'id': g['id'], 'goods_from': g['goods_from'], 'images': url(st, g['image']),
                'goods_name': g['goods_name'], 'goods_price': g['now_price']} for g in goods])


# ---- confirming and creating orders ----

def lines_of(st, f, u):
    """The order lines of the request: the cart rows in cart_id / cart_ids, or one product."""
    ids = (f.get('cart_ids') or f.get('cart_id') or '').split(',')
    if ids != ['']:
        rows = [r for r in cart_of(st, u) if r['cart_id'] in ids]
        return [(st.shop_goods[r['product_id']], r['spec_key'], r['buy_number'], r) for r in rows] \
            if len(rows) == len(ids) else None
    g = st.shop_goods.get(f.get('goods_id'))
    n = int(f.get('goods_num') or 0)
    return [(g, f.get('spec_ids', ''), n, None)] if g and n > 0 and spec(g, f.get('spec_ids', '')) else None


def totals(st, lines):
    goods = sum(float(spec(g, k)[0]) * n for g, k, n, _ in lines)
    send = sum(float(shop(st, sid)['send_price']) for sid in {g['shop_id'] for g, _, _, _ in lines} if shop(st, sid))
    cat = sum(int(float(g['cat_money'])) * n for g, _, n, _ in lines)
    return goods, send, cat


def confirm_cart(st, f):
    u = st.user(f)
    lines = lines_of(st, f, u) if u else None
    if not lines:
        return fail('请选择商品')
    goods, send, cat = totals(st, lines)
    groups = {}
    for g, k, n, _ in lines:
        groups.setdefault(g['shop_id'], []).append({'goods_name': g['goods_name'], 'goods_price': spec(g, k)[0],
                                                    'goods_num': str(n), 'image': url(st, g['image'])})
    return ok({'product_info': [{'shop_name': (shop(st, sid) or {}).get('title', ''), 'data': rows}
                                for sid, rows in groups.items()],
               'sum_price': money(goods + send), 'sum_goods_price': money(goods), 'sum_send_price': money(send),
               'sum_cat_price': str(cat)})


def reader(st, f):
    u = st.user(f)
    lines = lines_of(st, f, u) if u else None
    if not lines:
        return fail('请选择规格和数量')
    g, k, n, _ = lines[0]
    goods, send, cat = totals(st, lines)
    s = shop(st, g['shop_id']) or {}
    return ok({'shop_id': g['shop_id'], 'sum_price': money(goods + send), 'send_start_time': s.get('send_start_time', ''),
               'send_end_time': s.get('send_end_time', ''), 'send_price': money(send),
               'attr': {'price': spec(g, k)[0], 'image': url(st, g['image'])}, 'goods_name': g['goods_name'],
               'sub_name': g['sub_name'], 'sum_cat_money': cat, 'user_cat_money': u['user_money'],
               'sum_send_price': money(send)})


def cat_short(st, u, lines, is_convert):
    return is_convert != '1' and totals(st, lines)[2] > int(u.get('user_money') or 0)


def create_order(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    if not (f.get('user_name') and f.get('user_address') and f.get('user_phone')):
        return fail('请选择收货地址')
    lines = lines_of(st, f, u)
    if not lines:
        return fail('请选择商品')
    if any(n > int(spec(g, k)[1]) for g, k, n, _ in lines):
        return fail('库存不足')
    if cat_short(st, u, lines, f.get('is_convert')):
        return fail('猫币不足', '300')
    oid = seq(st)
    order = {'order_id': oid, 'order_sn': time.strftime('SO%Y%m%d') + oid.zfill(4), 'phone': u['phone'],
             'status': 0, 'order_type': f.get('order_type') or '1', 'is_convert': f.get('is_convert', '0'),
             'user_name': f['user_name'], 'user_phone': f['user_phone'], 'user_address': f['user_address'],
             'items': [{'goods_id': g['id'], 'goods_name': g['goods_name'], 'goods_price': spec(g, k)[0],
                        'goods_num': str(n), 'spec_key': k, 'spec_key_name': spec(g, k)[2], 'image': g['image']}
                       for g, k, n, _ in lines]}
    st.shop_orders.append(order)
    for _, _, _, row in lines:
        if row:
            cart_of(st, u).remove(row)
    return ok({'order_code': order['order_sn'], 'order_type': order['order_type']}, '下单成功')


# ---- my orders ----

def my_order(st, f, u):
    return next((o for o in st.shop_orders if o['phone'] == u['phone'] and o['order_sn'] == f.get('order_code')), None)


def fine_order(st, f, u):
    """An unpaid traffic fine or on-site ticket order of this user (kept by routes_wuye), or None."""
    return next((o for o in st.wuye_orders if u and o['phone'] == u['phone'] and o['status'] == 0
                 and o['order_code'] == f.get('order_code')), None)


def order_lists(st, f):
    u = st.user(f)
    if u is None:
        return fail('请先登录')
    return ok([{'order_id': o['order_id'], 'order_sn': o['order_sn'],
                'order_goods': dict({k: i[k] for k in ('goods_id', 'goods_name', 'goods_price', 'goods_num',
                                                       'spec_key_name')},
                                    order_id=o['order_id'], spec={'image': url(st, i['image'])})}
               for o in st.shop_orders if o['phone'] == u['phone'] and str(o['status']) == f.get('status')
               for i in o['items']])


def check_order(st, f):
    u = st.user(f)
    fine = fine_order(st, f, u)
    if fine:
        return ok({'order_code': fine['order_code'], 'order_type': fine['order_type']})
    o = my_order(st, f, u) if u else None
    if o is None or o['status'] != 0:
        return fail('订单不存在或已支付')
    lines = [(st.shop_goods[i['goods_id']], i['spec_key'], int(i['goods_num']), None) for i in o['items']]
    if cat_short(st, u, lines, o['is_convert']):
        return fail('猫币不足', '300')
    return ok({'order_code': o['order_sn'], 'order_type': o['order_type']})


def confirm_receipt(st, f):
    u = st.user(f)
    o = my_order(st, f, u) if u else None
    if o is None or o['order_id'] != f.get('order_id') or o['status'] != 1:
        return fail('订单不能确认收货')
    o['status'] = 2
    return ok(msg='已确认收货')


# ---- pay: only the data that starts the payment apps; the order stays unpaid ----

def pay(st, f):
    u = st.user(f)
    o = my_order(st, f, u) if u else None
    fine = fine_order(st, f, u)
    if fine:
        sn, amount = fine['order_code'], money(float(fine['money']))
    elif o is None or o['status'] != 0:
        return fail('订单不存在或已支付')
    else:
        o['pay_type'], o['is_convert'] = f.get('pay_type'), f.get('is_convert', o['is_convert'])
        sn, amount = o['order_sn'], money(sum(float(i['goods_price']) * int(i['goods_num']) for i in o['items']))
    log('pay', sn, amount, 'by', 'WeChat' if f.get('pay_type') == '2' else 'Alipay')
    if f.get('pay_type') == '2':
        prepay = {'appid': 'wx0000000000standin', 'mch_id': '1000000001', 'prepay_id': 'wx' + secrets.token_hex(14),
                  'nonce_str': secrets.token_hex(16)}
        stamp = str(int(time.time()))
        text = 'appid=%s&noncestr=%s&package=Sign=WXPay&partnerid=%s&prepayid=%s&timestamp=%s&key=standin' % (
            prepay['appid'], prepay['nonce_str'], prepay['mch_id'], prepay['prepay_id'], stamp)
        return ok({'preper_order': prepay, 'sign_time': stamp, 'sign': hashlib.md5(text.encode()).hexdigest().upper()})
    info = 'app_id=2019000000000000&method=alipay.trade.app.pay&out_trade_no=%s&total_amount=%s' % (sn, amount)
    return ok({'sign': info + '&sign=' + hashlib.sha256(info.encode()).hexdigest()})


ROUTES = {
    '/market/product/shopshowpage': shop_show_page,
    '/market/product/shopProductShow': shop_product_show,
    '/market/product/getRecommendProduct': recommend_product,
    '/api/goods/detail.html': goods_detail,
    '/market/areashop/getgoodsdetail': goods_detail,
    '/api/goods/show.html': goods_page,
    '/user/detail/index.html': goods_page,
    '/api/goods/getSpecPrice.html': spec_price,
    '/market/areashop/sumAttrvaluePrice.html': spec_price,
    '/market/product/shopDetail': shop_header,
    '/market/areashop/getShopMsg': shop_header,
    '/store/shop/shopDetail': shop_page,
    '/market/product/productFollow': follow,
    '/market/product/productIsFollow': is_follow,
    '/market/product/followList': follow_list,
    '/market/shopcarts/addcart': add_cart,
    '/market/shopcarts/getcartlist': cart_list,
    '/market/shopcarts/updateCart': update_cart,
    '/market/shopcarts/delShopCart': del_cart,
    '/market/shopcarts/shopRecommended': cart_recommended,
    '/api/goods/confirm': confirm_cart,
    '/api/goods/reader.html': reader,
    '/api/order/createOrder.html': create_order,
    '/api/order/orderLists.html': order_lists,
    '/api/order/orderConfirm.html': confirm_receipt,
    '/pay/order/checkOrder.html': check_order,
    '/pay/order/pay.html': pay,
}
