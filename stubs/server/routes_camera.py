"""Stand-in routes of the camera module (com.obvivia, base URL https://api.example/): face reading, goods,
plant and animal recognition from the uploaded picture's colours and size, places nearby, usage counts; and
WeChat sign-in (api.weixin.qq.com/sns) for the apps and users of data/camera.json."""
import hashlib, math, secrets, struct, zlib

import server
from server import fail, log, ok


# ---- the picture: size and mean colour (PNG, or baseline JPEG from its DC coefficients) ----

def png_props(b):
    w, h, depth, ctype = struct.unpack('>IIBB', b[16:26])
    chans = {0: 1, 2: 3, 4: 2, 6: 4}.get(ctype)
    if depth != 8 or chans is None or b[28]:
        return None
    raw, i = b'', 8
    while i < len(b):
        n, kind = struct.unpack('>I4s', b[i:i + 8])
        if kind == b'IDAT':
            raw += b[i + 8:i + 8 + n]
        i += 12 + n
    raw, stride, prev, sums, count = zlib.decompress(raw), w * chans, bytearray(w * chans), [0, 0, 0], 0
    for y in range(h):
        f, line = raw[y * (stride + 1)], bytearray(raw[y * (stride + 1) + 1:(y + 1) * (stride + 1)])
        for x in range(stride):
            a = line[x - chans] if x >= chans else 0
            c = prev[x - chans] if x >= chans else 0
            p = a + prev[x] - c
            pred = [0, a, prev[x], (a + prev[x]) // 2,
                    a if abs(p - a) <= abs(p - prev[x]) and abs(p - a) <= abs(p - c) else prev[x] if abs(p - prev[x]) <= abs(p - c) else c][f]
            line[x] = (line[x] + pred) & 255
        for x in range(0, stride, chans):
            if chans in (2, 4) and line[x + chans - 1] == 0:
                continue  # transparent corners of the round crop
            px = line[x:x + 3] if chans >= 3 else line[x:x + 1] * 3
            sums, count = [s + v for s, v in zip(sums, px)], count + 1
        prev = line
    return w, h, [s / max(count, 1) for s in sums]


def jpeg_props(b):
    i, dqt, huff, comps, dri = 2, {}, {}, [], 0
    while i < len(b) - 4:
        m, n = b[i + 1], struct.unpack('>H', b[i + 2:i + 4])[0]
        seg = b[i + 4:i + 2 + n]
        if m == 0xDB:
            j = 0
            while j < len(seg):
                dqt[seg[j] & 15] = seg[j + 1] if seg[j] >> 4 == 0 else struct.unpack('>H', seg[j + 1:j + 3])[0]
                j += 65 if seg[j] >> 4 == 0 else 129
        elif m == 0xC0 or m == 0xC1:
            h, w = struct.unpack('>HH', seg[1:5])
            comps = [[seg[6 + 3 * k], seg[7 + 3 * k] >> 4, seg[7 + 3 * k] & 15, seg[8 + 3 * k]] for k in range(seg[5])]
        elif m == 0xC4:
            j = 0
            while j < len(seg):
                counts, codes, code, k = seg[j + 1:j + 17], {}, 0, j + 17
                for length in range(1, 17):
                    for _ in range(counts[length - 1]):
                        codes[(length, code)] = seg[k]
                        code, k = code + 1, k + 1
                    code <<= 1
                huff[seg[j] >> 4, seg[j] & 15], j = codes, k
        elif m == 0xDD:
            dri = struct.unpack('>H', seg[:2])[0]
        elif m == 0xDA:
            tables = {seg[1 + 2 * k]: seg[2 + 2 * k] for k in range(seg[0])}
            return jpeg_scan(b[i + 2 + n:], w, h, comps, tables, huff, dqt, dri)
        elif 0xC2 <= m <= 0xCF and m not in (0xC4, 0xC8, 0xCC):
            return None  # progressive or other codings: not read here
        i += 2 + n
    return None


def jpeg_scan(data, w, h, comps, tables, huff, dqt, dri):
    bits, pos, state = [0, 0], [0], {}

    def bit():
        if bits[1] == 0:
            byte = data[pos[0]]
            pos[0] += 2 if byte == 0xFF else 1  # skip the stuffed 0x00 (or a restart marker's second byte)
            bits[0], bits[1] = byte, 8
        bits[1] -= 1
        return (bits[0] >> bits[1]) & 1

    def symbol(table):
        code, length = 0, 0
        while length < 16:
            code, length = (code << 1) | bit(), length + 1
            if (length, code) in table:
                return table[length, code]
        raise ValueError('bad code')

    def receive(s):
        v = 0
        for _ in range(s):
            v = (v << 1) | bit()
        return v - (1 << s) + 1 if s and v < 1 << (s - 1) else v

    hmax, vmax = max(c[1] for c in comps), max(c[2] for c in comps)
    mcus = ((w + 8 * hmax - 1) // (8 * hmax)) * ((h + 8 * vmax - 1) // (8 * vmax))
    sums, preds = {c[0]: 0 for c in comps}, {c[0]: 0 for c in comps}
    for mcu in range(mcus):
        if dri and mcu and mcu % dri == 0:
            bits[1] = 0
            if data[pos[0]] == 0xFF and 0xD0 <= data[pos[0] + 1] <= 0xD7:
                pos[0] += 2
            preds = {c[0]: 0 for c in comps}
        for cid, hs, vs, _ in comps:
            for _ in range(hs * vs):
                preds[cid] += receive(symbol(huff[0, tables[cid] >> 4]))
                sums[cid] += preds[cid]
                k = 1
                while k < 64:
                    rs = symbol(huff[1, tables[cid] & 15])
                    if rs & 15 == 0 and rs != 0xF0:
                        break
                    receive(rs & 15)
                    k += (rs >> 4) + 1
    mean = [sums[c[0]] / (mcus * c[1] * c[2]) * dqt[c[3]] / 8 + 128 for c in comps]
    if len(mean) == 1:
        return w, h, mean * 3
    y, cb, cr = mean[:3]
    rgb = [y + 1.402 * (cr - 128), y - 0.344136 * (cb - 128) - 0.714136 * (cr - 128), y + 1.772 * (cb - 128)]
    return w, h, [min(255, max(0, v)) for v in rgb]


def picture(f):
    """(width, height, [r, g, b], digest) of the uploaded 'image', or None when it is no picture read here."""
    b = (f['_files'].get('image') or [b''])[0]
    try:
        props = png_props(b) if b[:8] == b'\x89PNG\r\n\x1a\n' else jpeg_props(b) if b[:2] == b'\xff\xd8' else None
    except (IndexError, KeyError, ValueError, zlib.error, struct.error):
        props = None
    log('camera picture', props and (props[0], props[1], [round(v) for v in props[2]]))
    return props and props + (hashlib.md5(b).digest(),)


def hex_rgb(text):
    return [int(text[k:k + 2], 16) for k in (1, 3, 5)]


def by_colour(items, rgb):
    """Items nearest to the colour first, each with its distance."""
    return sorted(((math.dist(hex_rgb(it['color']), rgb), it) for it in items), key=lambda p: p[0])


# ---- recognition ----

def face_query(st, f):
    pic = picture(f)
    if pic is None or min(pic[0], pic[1]) < 32:
        return fail('没有识别到人脸')
    w, h, (r, g, b), digest = pic
    d = st.data['camera']['face']
    light = 0.299 * r + 0.587 * g + 0.114 * b
    warmth = (r - b + 255) / 510
    feature = {'眼睛': light / 256, '眉毛': g / 256, '鼻子': warmth, '嘴唇': r / 256, '脸型': min(w, h) / max(w, h) * 0.999}
    analysis = [{'organ': organ, 'key': d['organs'][organ][int(v * len(d['organs'][organ]))][0],
                 'value': d['organs'][organ][int(v * len(d['organs'][organ]))][1]} for organ, v in feature.items()]
    fates = [{'key': key, 'text': texts[int(ch / 256 * len(texts))], 'value': round(1 + ch / 255 * 4, 1)}
             for (key, texts), ch in zip(d['fates'].items(), (r, g, b))]
    dist, star = by_colour(d['stars'], [r, g, b])[0]
    st.camera['faces'] += 1
    face_id = st.camera['faces']
    image = f['_files']['image'][0]  # served back, as the face of the result cards
    path = '/upload/face/%d.%s' % (face_id, 'png' if image[:4] == b'\x89PNG' else 'jpg')
    server.ROUTES[path] = lambda st, f: image
    score = 60 + round(light / 255 * 25 + warmth * 14)
    return ok({'face_score': str(score), 'face_score_link': 'http://api.example/index.php/face/score?id=%d' % face_id,
               'img_url': 'http://api.example' + path, 'beautiful_score': str(55 + round(max(r, g, b) - min(r, g, b)) * 40 // 255),
               'beautiful_score_link': 'http://api.example/index.php/face/beauty?id=%d' % face_id,
               'similar_star_percent': str(max(50, 99 - round(dist / 4))), 'similar_star_desc':
               '你和%s有%d%%相似' % (star['name'], max(50, 99 - round(dist / 4))), 'similar_star_photo': star['photo'],
               'share_title': '我的面相评分%d分' % score, 'share_image': star['photo'],
               'share_link': 'http://api.example/index.php/face/share?id=%d' % face_id,
               'face_data': {'mark': d['marks'][digest[0] % len(d['marks'])], 'motto': d['mottos'][int(light / 256 * len(d['mottos']))],
                             'analysis': analysis},
               'dailyfate_data': {'fate_detail': fates}})


def search_query(st, f):
    pic = picture(f)
    if pic is None:
        return fail('没有识别到商品')
    near = [it for dist, it in by_colour(st.data['camera']['goods'], pic[2]) if dist < 120]
    if not near:
        return fail('没有找到同款商品')
    tabs = []
    for name, platform in (('淘宝', 'taobao'), ('京东', 'jingdong')):
        goods = [{k: it[k] for k in ('pic', 'title', 'price', 'sales_num', 'platform', 'tbk_detail_url', 'detail_url')}
                 for it in near if it['platform'] == platform]
        if goods:
            tabs.append({'name': name, 'list': goods})
    return ok(tabs)


def region(st, lon, lat):
    """The nearest known city, if one lies within about 100 km."""
    city = min(st.data['camera']['cities'], key=lambda c: math.dist((c['lon'], c['lat']), (lon, lat)))
    return city if math.dist((city['lon'], city['lat']), (lon, lat)) < 1 else {'province': '', 'city': ''}


def baidu_query(st, f):
    species = st.data['camera']['species'].get(f.get('type', ''))
    pic = picture(f)
    if species is None or pic is None:
        return fail('没有识别到数据')
    ranked = by_colour(species, pic[2])[:3]
    place = region(st, float(f.get('lon') or 0), float(f.get('lat') or 0))
    return ok({'cid': st.data['camera']['cids'][f['type']], 'province': place['province'], 'city': place['city'],
               'list': [{'name': it['name'], 'score': '%.2f' % max(0.01, 1 - dist / 442), 'description': it['description']}
                        for dist, it in ranked]})


def baidu_nearby(st, f):
    lon, lat = float(f.get('lon') or 0), float(f.get('lat') or 0)
    places = [p for p in st.data['camera']['places'] if p['cid'] == f.get('cid') and (not f.get('city') or p['city'] == f['city'])]
    places.sort(key=lambda p: math.dist((p['lon'], p['lat']), (lon, lat)))
    return ok([{'name': p['name'], 'address': p['address']} for p in places[:5]])


# ---- usage ----

def shop_pid(st, f):
    device = f.get('device_id')
    if not device:
        return fail('缺少设备号')
    pid = st.camera['pids'].setdefault(device, 'mm_%d_%d' % (1000 + len(st.camera['pids']), 2000 + len(st.camera['pids'])))
    return ok({'shop_pid': pid})


def upload_count(st, f):
    if not f.get('device_id') or not f.get('type'):
        return fail('缺少参数')
    key = (f['device_id'], f['type'])
    st.camera['counts'][key] = st.camera['counts'].get(key, 0) + 1
    log('camera count', f['type'], st.camera['counts'][key])
    return ok({'count': st.camera['counts'][key]})


# ---- WeChat sign-in (api.weixin.qq.com/sns) ----

def wx_access_token(st, f):
    wx = st.data['camera']['wechat']
    if wx['apps'].get(f.get('appid')) != f.get('secret') or not f.get('secret'):
        return {'errcode': 40125, 'errmsg': 'invalid appsecret'}
    if f.get('grant_type') != 'authorization_code':
        return {'errcode': 40002, 'errmsg': 'invalid grant_type'}
    user = next((u for u in wx['users'] if u['code'] == f.get('code')), None)
    if user is None or f['code'] in st.camera['used_codes']:
        return {'errcode': 40029, 'errmsg': 'invalid code'}
    st.camera['used_codes'].add(f['code'])
    token = secrets.token_hex(16)
    st.camera['wx_tokens'][token] = user['openid']
    return {'access_token': token, 'expires_in': 7200, 'refresh_token': secrets.token_hex(16),
            'openid': user['openid'], 'scope': 'snsapi_userinfo'}


def wx_userinfo(st, f):
    openid = st.camera['wx_tokens'].get(f.get('access_token'))
    if openid is None or openid != f.get('openid'):
        return {'errcode': 40001, 'errmsg': 'invalid credential, access_token is invalid or not latest'}
    user = next(u for u in st.data['camera']['wechat']['users'] if u['openid'] == openid)
    log('wechat userinfo', user['nickname'])
    return {k: v for k, v in user.items() if k != 'code'}


def setup(st):
    st.camera = {'faces': 0, 'pids': {}, 'counts': {}, 'used_codes': set(), 'wx_tokens': {}}


ROUTES = {
    '/index.php/api/face/query': face_query,
    '/index.php/api/search/query2': search_query,
    '/index.php/api/baidu/query': baidu_query,
    '/index.php/api/baidu/nearby': baidu_nearby,
    '/index.php/api/shop/fetchPid': shop_pid,
    '/index.php/api/user/uploadCount': upload_count,
    '/sns/oauth2/access_token': wx_access_token,
    '/sns/userinfo': wx_userinfo,
}
