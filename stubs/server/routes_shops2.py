"""Stand-in routes: community-shop home, category browse and search, the Friday shop, shop info, news and
category lists."""
from server import fail, ok


def d(st):
    return st.data['shops2']


# ---- community shop (api.shop.example store/store, market/areashop) ----

def area_goods_row(st, g):
    return dict(g, path=d(st)['img'])


def show_category(st, f):
    return ok([{'id': c['id'], 'mobile_name': c['mobile_name'], 'image': d(st)['img']} for c in d(st)['area_cates']])


def show_cate_activity(st, f):
    rows = []
    for c in d(st)['area_cates']:
        goods = [area_goods_row(st, g) for g in d(st)['area_goods'] if g['cate_id'] == c['id']]
        rows.append({'cate_name': c['mobile_name'], 'eng_title': c['eng_title'], 'param': goods, 'banner': []})
    return ok(rows)


def app_index_data(st, f):
    shop = d(st)['area_shops'].get(f.get('comid', ''))
    if shop is None:
        return fail('该小区暂未开通便利店')
    return ok({'shop_id': shop})


def advert(number):
    return lambda st, f: ok(d(st)['adverts'][number])


def sort_goods(goods, f):
    """colligate 1 = most ordered first, 2 = dearest first; price and sales: 1 ascending, 2 descending."""
    if f.get('colligate') in ('1', '2'):
        field = 'sales' if f['colligate'] == '1' else 'now_price'
        return sorted(goods, key=lambda g: float(g[field]), reverse=True)
    for key, field in (('price', 'now_price'), ('sales', 'sales')):
        if f.get(key) in ('1', '2'):
            return sorted(goods, key=lambda g: float(g[field]), reverse=f[key] == '2')
    return goods


def show_category_product(st, f):
    goods = [area_goods_row(st, g) for g in d(st)['area_goods'] if g['cate_id'] == f.get('cate_id')]
    return ok(sort_goods(goods, f))


def search_history(st, f):
    return ok({'hot': [{'keywords': k} for k in d(st)['hot']]})


def search_finish(st, f):
    """order 1 = by sales (综合), 2 = price ascending, 3 = sales descending; the community's shop only."""
    shop, key = d(st)['area_shops'].get(f.get('comid', '')), f.get('keywords', '')
    goods = [g for g in d(st)['area_goods'] if g['shop_id'] == shop and key and key in g['goods_name']]
    order = f.get('order', '1')
    if order == '2':
        goods.sort(key=lambda g: float(g['now_price']))
    else:
        goods.sort(key=lambda g: g['sales'], reverse=True)
    return ok([{'shop_id': g['shop_id'], 'gid': g['goods_id'], 'original_img': d(st)['img'],
                'goods_name': g['goods_name'], 'shop_price': g['now_price']} for g in goods])


# ---- Friday shop (friday/...) ----

def friday_row(st, g):
    return {'id': g['id'], 'goods_name': g['goods_name'], 'goods_price': g['goods_price'], 'goods_from': '3',
            'images': {'path': d(st)['img']}}


def friday_banner(st, f):
    ids = f.get('ad_id', '').split('_')
    return ok([b for b in d(st)['friday_banners'] if b['ad_id'] in ids])


def friday_group(name):
    def route(st, f):
        group = d(st)['friday_groups'][name]
        goods = [g for g in d(st)['friday_goods'] if g['group'] == name]
        if f.get('order_where') == '1':
            goods = sorted(goods, key=lambda g: g['sales'], reverse=f.get('order_type') != '2')
        top = goods[0]
        return ok({'group_name': group['group_name'],
                   'people_buy': {'id': top['id'], 'goods_name': top['goods_name'], 'goods_from': '3'},
                   'banner_show': {'path': d(st)['img'], 'table_id': group['table_id']},
                   'product_info': [friday_row(st, g) for g in goods]})
    return route


def friday_search(st, f):
    key = f.get('keyword', '')
    return ok([{'id': g['id'], 'goods_name': g['goods_name'], 'sub_name': g['sub_name'],
                'goods_price': g['goods_price'], 'images': d(st)['img']}
               for g in d(st)['friday_goods'] if key and key in g['goods_name']])


# ---- a shop's info, news and category lists (market/product, market/category, store/Supermarket) ----

def find_shop(st, f):
    return next((s for s in d(st)['shops'] if s['shop_id'] == f.get('shop_id')), None)


def shop_goods(st, shop, cate_id=None):
    return [g for g in d(st)['shop_goods'] if g['shop_id'] == shop['shop_id'] and cate_id in (None, g['cate_id'])]


def shop_detail2(st, f):
    shop = find_shop(st, f)
    if shop is None:
        return fail('店铺不存在')
    goods = shop_goods(st, shop)
    return ok({'logo': shop['logo'], 'face': shop['face'], 'shop_info': shop['shop_info'],
               'shop_follow_num': shop['follow_num'] + sum(  # + follows made through routes_shop's productFollow
                   1 for _, t, pid in getattr(st, 'shop_follows', ()) if t == '1' and pid == shop['shop_id']),
               'shop_goods_num': len(goods),
               'shop_goods_hot_num': sum(1 for g in goods if g['hot']),
               'shop_goods_new_num': sum(1 for g in goods if g['new']),
               'shop_active_num': len(shop['articles'])})


def shop_dynamic(st, f):
    shop = find_shop(st, f)
    if shop is None:
        return fail('店铺不存在')
    return ok([dict({k: v for k, v in a.items() if k != 'body'}, path=d(st)['img']) for a in shop['articles']])


def shop_dynamic_picture(st, f):
    shop = find_shop(st, f)
    article = next((a for a in (shop or {}).get('articles', []) if a['article_id'] == f.get('article_id')), None)
    if article is None:
        return '<html><body>文章不存在</body></html>'
    return '<html><body><h3>%s</h3><p>%s</p></body></html>' % (article['article_sub_title'], article['body'])


def recommend_category(st, f):
    shop = find_shop(st, f)
    if shop is None:
        return fail('店铺不存在')
    return ok(shop['cates'])


def category_products(st, f):
    """shopCategoryShowProduct and shopFrameProduct: the goods of one of the shop's categories."""
    shop = find_shop(st, f)
    if shop is None:
        return fail('店铺不存在')
    return ok([{'id': g['id'], 'goods_name': g['goods_name'], 'sub_name': g['sub_name'],
                'goods_price': g['now_price'], 'images': [{'path': d(st)['img']}]}
               for g in shop_goods(st, shop, f.get('cate_id'))])


def supermarket_category(st, f):
    shop = find_shop(st, f)
    if shop is None:
        return fail('店铺不存在')
    return ok({'banner': [{'ad_code': shop['banner']}],
               'cateInfo': [{'group_id': c['id'], 'name': c['name']} for c in shop['cates']]})


def supermarket_products(st, f):
    shop = find_shop(st, f)
    if shop is None:
        return fail('店铺不存在')
    return ok([{'goods_id': g['id'], 'goods_name': g['goods_name'], 'sub_name': g['sub_name'],
                'goods_price': g['goods_price'], 'now_price': g['now_price'], 'goods_from': g['goods_from'],
                'path': d(st)['img']} for g in shop_goods(st, shop, f.get('cate_id'))])


def search_product(st, f):
    key = f.get('search_keyword', '')
    # Both search screens read this answer: the category search by goods_*, the supermarket's by product_*.
    return ok([{'goods_id': g['id'], 'goods_name': g['goods_name'], 'goods_price': g['now_price'],
                'path': d(st)['img'], 'product_name': g['goods_name'], 'product_price': g['now_price'],
                'product_image': d(st)['img'],
                'product_status_desc': '热销' if g.get('hot') else '新品' if g.get('new') else ''}
               for g in d(st)['shop_goods']
               if key and key in g['goods_name'] and g['goods_from'] == f.get('search_type')])


ROUTES = {
    '/store/store/showCategory': show_category,
    '/store/store/showCategoryMore': show_category,
    '/store/store/showCateActivity': show_cate_activity,
    '/store/store/showCategoryProduct': show_category_product,
    '/market/areashop/appIndexData': app_index_data,
    '/store/Advert/advert3': advert('3'),
    '/store/Advert/advert4': advert('4'),
    '/market/areashop/searchHistoryData': search_history,
    '/market/areashop/searchFinishGoodsData': search_finish,
    '/friday/banner/bannerShow': friday_banner,
    '/friday/search/productSearch': friday_search,
    '/market/product/shopDetail2': shop_detail2,
    '/market/product/shopDynamic': shop_dynamic,
    '/market/product/shopDynamicPicture': shop_dynamic_picture,
    '/market/category/shopRecommendCategory': recommend_category,
    '/market/category/shopCategoryShowProduct': category_products,
    '/market/category/shopFrameProduct': category_products,
    '/store/Supermarket/showCategory': supermarket_category,
    '/store/Supermarket/productCategoryInfo': supermarket_products,
    '/store/Search/searchProduct': search_product,
}
ROUTES.update({'/friday/goods/' + name: friday_group(name) for name in
               ('goodsShow', 'goodsDepartmentstoress', 'goodsSnackss', 'goodsFoods', 'goodsTobaccos',
                'goodsMotherbabys')})
