create table android_metadata (locale TEXT);
insert into android_metadata values ('en_US');
create table food_groups (_id INTEGER PRIMARY KEY, name TEXT);
create table foods (_id INTEGER PRIMARY KEY, group_id INTEGER, name TEXT, energy REAL, protein REAL, fat REAL, carbohydrate REAL, favourite INTEGER DEFAULT 0);
create table weight (_id INTEGER PRIMARY KEY, food_id INTEGER, sort_order INTEGER, amount REAL, description TEXT, weight NUMERIC);
create table nutrient_group (_id INTEGER PRIMARY KEY, name TEXT);
create table nutrition_definition (_id INTEGER PRIMARY KEY, group_id INTEGER, description TEXT, units TEXT, sort_order INTEGER);
create table nutrition_data (_id INTEGER PRIMARY KEY, food_id INTEGER, nutrition_id INTEGER, value REAL);
create table meals (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);
create table meals_food (_id INTEGER PRIMARY KEY, meal_id INTEGER, food_id INTEGER, weight_id INTEGER, grams REAL);

insert into food_groups values (1, 'Fruits'), (2, 'Vegetables'), (3, 'Dairy'), (4, 'Cereals');

-- per 100 g: energy kcal, protein g, fat g, carbohydrate g
insert into foods (_id, group_id, name, energy, protein, fat, carbohydrate) values
 (1, 1, 'Apple', 52, 0.26, 0.17, 13.81),
 (2, 1, 'Banana', 89, 1.09, 0.33, 22.84),
 (3, 1, 'Orange', 47, 0.94, 0.12, 11.75),
 (4, 2, 'Carrot', 41, 0.93, 0.24, 9.58),
 (5, 2, 'Broccoli', 34, 2.82, 0.37, 6.64),
 (6, 2, 'Tomato', 18, 0.88, 0.2, 3.89),
 (7, 3, 'Milk, whole', 61, 3.15, 3.27, 4.8),
 (8, 3, 'Cheddar cheese', 403, 24.9, 33.1, 1.28),
 (9, 3, 'Yogurt, plain', 61, 3.47, 3.25, 4.66),
 (10, 4, 'Rice, white, cooked', 130, 2.69, 0.28, 28.17),
 (11, 4, 'Oats', 389, 16.89, 6.9, 66.27),
 (12, 4, 'Bread, whole wheat', 247, 12.95, 3.35, 41.29);

insert into weight (food_id, sort_order, amount, description, weight) values
 (1, 1, 1, 'medium', 182), (1, 2, 1, 'cup, sliced', 109),
 (2, 1, 1, 'medium', 118), (3, 1, 1, 'medium', 131), (4, 1, 1, 'medium', 61),
 (5, 1, 1, 'cup, chopped', 91), (6, 1, 1, 'medium', 123), (7, 1, 1, 'cup', 244),
 (8, 1, 1, 'slice', 28), (9, 1, 1, 'cup', 245), (10, 1, 1, 'cup', 158),
 (11, 1, 0.5, 'cup', 40), (12, 1, 1, 'slice', 32), (12, 2, 2, 'slice', 64);

insert into nutrient_group values (1, 'Proximates'), (2, 'Minerals'), (3, 'Vitamins');
insert into nutrition_definition values
 (1, 1, 'Water', 'g', 1), (2, 1, 'Fiber', 'g', 2),
 (3, 2, 'Calcium', 'mg', 3), (4, 2, 'Iron', 'mg', 4),
 (5, 3, 'Vitamin C', 'mg', 5);

-- per 100 g: water, fiber, calcium, iron, vitamin C (one column per definition 1..5)
create temp table n (food_id, v1, v2, v3, v4, v5);
insert into n values
 (1, 85.56, 2.4, 6, 0.12, 4.6), (2, 74.91, 2.6, 5, 0.26, 8.7), (3, 86.75, 2.4, 40, 0.1, 53.2),
 (4, 88.29, 2.8, 33, 0.3, 5.9), (5, 89.3, 2.6, 47, 0.73, 89.2), (6, 94.52, 1.2, 10, 0.27, 13.7),
 (7, 88.13, 0, 113, 0.03, 0), (8, 36.75, 0, 721, 0.68, 0), (9, 87.9, 0, 121, 0.05, 0.5),
 (10, 68.44, 0.4, 10, 1.2, 0), (11, 8.22, 10.6, 54, 4.72, 0), (12, 38.7, 6.8, 107, 2.47, 0);
insert into nutrition_data (food_id, nutrition_id, value)
 select food_id, 1, v1 from n union all select food_id, 2, v2 from n union all
 select food_id, 3, v3 from n union all select food_id, 4, v4 from n union all
 select food_id, 5, v5 from n;
