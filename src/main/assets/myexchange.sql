-- MyExchange database, built on the first launch by db.DatabaseHelper.
-- Columns are in the order the DAOs read them by position; codes are integers, rates are text.
CREATE TABLE t_currency (
    currency_id INTEGER PRIMARY KEY AUTOINCREMENT,
    currency_code INTEGER NOT NULL,
    currency_short_name TEXT NOT NULL,
    currency_name TEXT NOT NULL,
    currency_flag TEXT NOT NULL,
    currency_num INTEGER NOT NULL
);
CREATE TABLE t_currency_favourite (
    currency_favourite_id INTEGER PRIMARY KEY AUTOINCREMENT,
    currency_favourite_code INTEGER NOT NULL,
    currency_favourite_short_name TEXT NOT NULL,
    currency_favourite_name TEXT NOT NULL,
    currency_favourite_flag TEXT NOT NULL,
    currency_favourite_num INTEGER NOT NULL
);
CREATE TABLE t_prestore_rate (
    prestore_id INTEGER PRIMARY KEY AUTOINCREMENT,
    prestore_currency_from INTEGER NOT NULL,
    prestore_currency_to INTEGER NOT NULL,
    prestore_rate TEXT
);
CREATE TABLE t_update_rate (
    update_id INTEGER PRIMARY KEY AUTOINCREMENT,
    update_currency_from INTEGER NOT NULL,
    update_currency_to INTEGER NOT NULL,
    update_rate TEXT
);
-- All currencies; code = num = place in the list (AddCurrencyActivity indexes the list with code - 1).
INSERT INTO t_currency (currency_code, currency_short_name, currency_name, currency_flag, currency_num) VALUES
    (1, 'CNY', '人民币', 'cny', 1),
    (2, 'HKD', '港币', 'hkd', 2),
    (3, 'TWD', '新台币', 'twd', 3),
    (4, 'USD', '美元', 'usd', 4),
    (5, 'EUR', '欧元', 'eur', 5),
    (6, 'JPY', '日元', 'jpy', 6),
    (7, 'GBP', '英镑', 'gbp', 7),
    (8, 'CAD', '加拿大元', 'cad', 8),
    (9, 'RUB', '俄罗斯卢布', 'rub', 9),
    (10, 'AUD', '澳大利亚元', 'aud', 10),
    (11, 'KRW', '韩元', 'krw', 11),
    (12, 'MOP', '澳门元', 'mop', 12),
    (13, 'UZS', '乌兹别克斯坦苏姆', 'uzs', 13),
    (14, 'INR', '印度卢比', 'inr', 14),
    (15, 'YER', '也门里亚尔', 'yer', 15),
    (16, 'KWD', '科威特第纳尔', 'kwd', 16),
    (17, 'KZT', '哈萨克斯坦坚戈', 'kzt', 17),
    (18, 'HUF', '匈牙利福林', 'huf', 18),
    (19, 'SCR', '塞舌尔卢比', 'scr', 19),
    (20, 'MUR', '毛里求斯卢比', 'mur', 20),
    (21, 'BGN', '保加利亚列弗', 'bgn', 21),
    (22, 'PYG', '巴拉圭瓜拉尼', 'pyg', 22),
    (23, 'COP', '哥伦比亚比索', 'cop', 23),
    (24, 'LKR', '斯里兰卡卢比', 'lkr', 24),
    (25, 'UYU', '乌拉圭比索', 'uyu', 25),
    (26, 'TTD', '特立尼达和多巴哥元', 'ttd', 26),
    (27, 'LVL', '拉脱维亚拉特', 'lvl', 27),
    (28, 'VND', '越南盾', 'vnd', 28),
    (29, 'NGN', '尼日利亚奈拉', 'ngn', 29),
    (30, 'RSD', '塞尔维亚第纳尔', 'rsd', 30),
    (31, 'EGP', '埃及镑', 'egp', 31),
    (32, 'CRC', '哥斯达黎加科朗', 'crc', 32),
    (33, 'AED', '阿联酋迪拉姆', 'aed', 33),
    (34, 'UGX', '乌干达先令', 'ugx', 34),
    (35, 'LAK', '老挝基普', 'lak', 35),
    (36, 'MMK', '缅甸元', 'mmk', 36),
    (37, 'KHR', '柬埔寨瑞尔', 'khr', 37),
    (38, 'BYR', '白俄罗斯卢布', 'byr', 38),
    (39, 'BZD', '伯利兹元', 'bzd', 39),
    (40, 'ETB', '埃塞俄比亚比尔', 'etb', 40),
    (41, 'GTQ', '危地马拉格查尔', 'gtq', 41),
    (42, 'IQD', '伊拉克第纳尔', 'iqd', 42),
    (43, 'IRR', '伊朗里亚尔', 'irr', 43),
    (44, 'MYR', '马来西亚林吉特', 'myr', 44),
    (45, 'HRK', '克罗地亚库纳', 'hrk', 45),
    (46, 'BRL', '巴西雷亚尔', 'brl', 46),
    (47, 'UAH', '乌克兰格里夫纳', 'uah', 47),
    (48, 'THB', '泰铢', 'thb', 48),
    (49, 'ZAR', '南非兰特', 'zar', 49),
    (50, 'PGK', '巴布亚新几内亚基那', 'pgk', 50),
    (51, 'CLP', '智利比索', 'clp', 51),
    (52, 'MAD', '摩洛哥迪拉姆', 'mad', 52),
    (53, 'SVC', '萨尔瓦多科朗', 'svc', 53),
    (54, 'PLN', '波兰兹罗提', 'pln', 54),
    (55, 'SGD', '新加坡元', 'sgd', 55),
    (56, 'SYP', '叙利亚镑', 'syp', 56),
    (57, 'LBP', '黎巴嫩镑', 'lbp', 57),
    (58, 'ANG', '荷属安的列斯盾', 'ang', 58),
    (59, 'TND', '突尼斯第纳尔', 'tnd', 59),
    (60, 'XOF', '西非法郎', 'xof', 60),
    (61, 'JOD', '约旦第纳尔', 'jod', 61),
    (62, 'IDR', '印度尼西亚盾', 'idr', 62),
    (63, 'KES', '肯尼亚先令', 'kes', 63),
    (64, 'SEK', '瑞典克朗', 'sek', 64),
    (65, 'MDL', '摩尔多瓦列伊', 'mdl', 65),
    (66, 'QAR', '卡塔尔里亚尔', 'qar', 66),
    (67, 'PKR', '巴基斯坦卢比', 'pkr', 67),
    (68, 'RON', '罗马尼亚列伊', 'ron', 68),
    (69, 'HNL', '洪都拉斯伦皮拉', 'hnl', 69),
    (70, 'VEF', '委内瑞拉玻利瓦尔', 'vef', 70),
    (71, 'BHD', '巴林第纳尔', 'bhd', 71),
    (72, 'NPR', '尼泊尔卢比', 'npr', 72),
    (73, 'JMD', '牙买加元', 'jmd', 73),
    (74, 'ILS', '以色列新谢克尔', 'ils', 74),
    (75, 'OMR', '阿曼里亚尔', 'omr', 75),
    (76, 'NAD', '纳米比亚元', 'nad', 76),
    (77, 'DZD', '阿尔及利亚第纳尔', 'dzd', 77),
    (78, 'ISK', '冰岛克朗', 'isk', 78),
    (79, 'BDT', '孟加拉塔卡', 'bdt', 79),
    (80, 'BOB', '玻利维亚诺', 'bob', 80),
    (81, 'BND', '文莱元', 'bnd', 81),
    (82, 'DKK', '丹麦克朗', 'dkk', 82),
    (83, 'ARS', '阿根廷比索', 'ars', 83),
    (84, 'NIO', '尼加拉瓜科多巴', 'nio', 84),
    (85, 'CZK', '捷克克朗', 'czk', 85),
    (86, 'FJD', '斐济元', 'fjd', 86),
    (87, 'MVR', '马尔代夫拉菲亚', 'mvr', 87),
    (88, 'SAR', '沙特里亚尔', 'sar', 88),
    (89, 'PHP', '菲律宾比索', 'php', 89),
    (90, 'CHF', '瑞士法郎', 'chf', 90),
    (91, 'NOK', '挪威克朗', 'nok', 91),
    (92, 'LTL', '立陶宛立特', 'ltl', 92),
    (93, 'TRY', '土耳其里拉', 'try', 93),
    (94, 'SLL', '塞拉利昂利昂', 'sll', 94),
    (95, 'MKD', '马其顿第纳尔', 'mkd', 95),
    (96, 'BWP', '博茨瓦纳普拉', 'bwp', 96),
    (97, 'MXN', '墨西哥比索', 'mxn', 97),
    (98, 'PEN', '秘鲁新索尔', 'pen', 98),
    (99, 'DOP', '多米尼加比索', 'dop', 99),
    (100, 'NZD', '新西兰元', 'nzd', 100),
    (101, 'TZS', '坦桑尼亚先令', 'tzs', 101),
    (102, 'ZMK', '赞比亚克瓦查', 'zmk', 102);
-- The starting favourites, numbered 1..4 in wheel order.
INSERT INTO t_currency_favourite (currency_favourite_code, currency_favourite_short_name, currency_favourite_name, currency_favourite_flag, currency_favourite_num) VALUES
    (1, 'CNY', '人民币', 'cny', 1),
    (4, 'USD', '美元', 'usd', 2),
    (2, 'HKD', '港币', 'hkd', 3),
    (5, 'EUR', '欧元', 'eur', 4);
-- Offline rates for every ordered pair, from each currency's units per US dollar (mid-2012):
-- 1 "from" buys per_usd(to) / per_usd(from) of "to".
WITH per_usd(flag, units) AS (VALUES
    ('cny', 6.3), ('hkd', 7.76), ('twd', 29.9), ('usd', 1), ('eur', 0.8), ('jpy', 79.5), ('gbp', 0.64), ('cad', 1.02),
    ('rub', 32.5), ('aud', 0.98), ('krw', 1150), ('mop', 8.0), ('uzs', 1890), ('inr', 55.5), ('yer', 214), ('kwd', 0.281),
    ('kzt', 149), ('huf', 232), ('scr', 14.0), ('mur', 30.5), ('bgn', 1.56), ('pyg', 4450), ('cop', 1790), ('lkr', 131),
    ('uyu', 21.0), ('ttd', 6.4), ('lvl', 0.56), ('vnd', 20850), ('ngn', 162), ('rsd', 94), ('egp', 6.05), ('crc', 505),
    ('aed', 3.67), ('ugx', 2480), ('lak', 7990), ('mmk', 860), ('khr', 4080), ('byr', 8300), ('bzd', 1.99), ('etb', 17.7),
    ('gtq', 7.85), ('iqd', 1166), ('irr', 12260), ('myr', 3.17), ('hrk', 6.0), ('brl', 2.02), ('uah', 8.1), ('thb', 31.6),
    ('zar', 8.3), ('pgk', 2.05), ('clp', 505), ('mad', 8.9), ('svc', 8.75), ('pln', 3.45), ('sgd', 1.28), ('syp', 65),
    ('lbp', 1507), ('ang', 1.79), ('tnd', 1.6), ('xof', 525), ('jod', 0.709), ('idr', 9400), ('kes', 84.5), ('sek', 7.05),
    ('mdl', 12.1), ('qar', 3.64), ('pkr', 94), ('ron', 3.55), ('hnl', 19.2), ('vef', 4.29), ('bhd', 0.377), ('npr', 88.5),
    ('jmd', 88), ('ils', 3.9), ('omr', 0.385), ('nad', 8.3), ('dzd', 79), ('isk', 127), ('bdt', 81.5), ('bob', 6.91),
    ('bnd', 1.28), ('dkk', 5.98), ('ars', 4.5), ('nio', 23.5), ('czk', 20.4), ('fjd', 1.82), ('mvr', 15.4), ('sar', 3.75),
    ('php', 42.5), ('chf', 0.96), ('nok', 6.0), ('ltl', 2.76), ('try', 1.81), ('sll', 4330), ('mkd', 49.5), ('bwp', 7.7),
    ('mxn', 13.9), ('pen', 2.67), ('dop', 39.1), ('nzd', 1.28), ('tzs', 1580), ('zmk', 5200))
INSERT INTO t_prestore_rate (prestore_currency_from, prestore_currency_to, prestore_rate)
    SELECT f.currency_code, t.currency_code, printf('%.8g', tu.units * 1.0 / fu.units)
    FROM t_currency f JOIN per_usd fu ON fu.flag = f.currency_flag,
        t_currency t JOIN per_usd tu ON tu.flag = t.currency_flag
    ORDER BY f.currency_code, t.currency_code;
-- Every ordered pair of the starting favourites (self pairs too), until the first online update.
INSERT INTO t_update_rate (update_currency_from, update_currency_to, update_rate)
    SELECT prestore_currency_from, prestore_currency_to, prestore_rate FROM t_prestore_rate
    WHERE prestore_currency_from IN (SELECT currency_favourite_code FROM t_currency_favourite)
        AND prestore_currency_to IN (SELECT currency_favourite_code FROM t_currency_favourite)
    ORDER BY prestore_currency_from, prestore_currency_to;
