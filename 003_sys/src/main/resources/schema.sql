CREATE TABLE IF NOT EXISTS sys_user (
  user_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  oa_user_id VARCHAR(64),
  login_code VARCHAR(64) NOT NULL,
  user_name VARCHAR(100),
  pwd VARCHAR(100),
  dept_id VARCHAR(64),
  phone_no VARCHAR(32),
  email VARCHAR(100),
  sex VARCHAR(2),
  status VARCHAR(2) DEFAULT '1',
  is_use TINYINT DEFAULT 1
);

CREATE TABLE IF NOT EXISTS sys_dept (
  dept_id VARCHAR(64) PRIMARY KEY,
  dept_name VARCHAR(100),
  dept_pid VARCHAR(64) DEFAULT '0',
  order_num INT,
  is_use TINYINT DEFAULT 1
);

CREATE TABLE IF NOT EXISTS sys_role (
  role_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  role_name VARCHAR(100),
  role_code VARCHAR(100),
  memo VARCHAR(500),
  is_use TINYINT DEFAULT 1
);

CREATE TABLE IF NOT EXISTS sys_menu (
  menu_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  menu_pid BIGINT NOT NULL DEFAULT 0,
  menu_name VARCHAR(100),
  route VARCHAR(200),
  menu_url VARCHAR(200),
  icon VARCHAR(100),
  is_file VARCHAR(2) DEFAULT '1',
  is_show VARCHAR(2) DEFAULT '1',
  order_num INT,
  memo VARCHAR(500),
  is_use TINYINT DEFAULT 1
);

CREATE TABLE IF NOT EXISTS sys_role_user (
  role_id BIGINT,
  user_id BIGINT
);

CREATE TABLE IF NOT EXISTS sys_role_menu (
  role_id BIGINT,
  menu_id BIGINT
);

CREATE TABLE IF NOT EXISTS sys_login_log (
  login_log_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  login_code VARCHAR(64),
  login_name VARCHAR(100),
  ip VARCHAR(64),
  login_time DATETIME,
  login_type VARCHAR(2),
  login_status VARCHAR(2)
);

CREATE TABLE IF NOT EXISTS sys_config (
  config_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  config_type VARCHAR(64),
  config_code VARCHAR(100),
  config_name VARCHAR(100),
  config_value VARCHAR(1000),
  order_num INT,
  memo VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS sys_dic_type (
  dic_type_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  dic_type_code VARCHAR(64) NOT NULL UNIQUE,
  dic_type_name VARCHAR(100),
  memo VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS sys_dic_data (
  dic_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  dic_type_code VARCHAR(64) NOT NULL,
  dic_code VARCHAR(64) NOT NULL,
  dic_name VARCHAR(100),
  status VARCHAR(2) DEFAULT '1',
  order_num INT,
  UNIQUE KEY uk_dic_data (dic_type_code, dic_code)
);

CREATE TABLE IF NOT EXISTS sys_api (
  api_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  api_code VARCHAR(100),
  api_name VARCHAR(100),
  header TEXT,
  request TEXT,
  response TEXT
);

CREATE TABLE IF NOT EXISTS sys_api_log (
  api_log_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  api_id BIGINT,
  header TEXT,
  request TEXT,
  response TEXT,
  request_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  response_time DATETIME
);

INSERT IGNORE INTO sys_dic_type (dic_type_code, dic_type_name) VALUES
  ('status', '启用状态'), ('userStatus', '用户状态'), ('loginType', '登录方式'),
  ('loginStatus', '登录状态'), ('configType', '系统参数分类');

INSERT IGNORE INTO sys_dic_data (dic_type_code, dic_code, dic_name, order_num) VALUES
  ('status', '1', '启用', 1), ('status', '0', '停用', 2),
  ('userStatus', '1', '正常', 1), ('userStatus', '2', '锁定', 2), ('userStatus', '3', '停用', 3),
  ('loginType', '1', '账号密码', 1),
  ('loginStatus', '1', '成功', 1), ('loginStatus', '0', '失败', 2),
  ('configType', '1', '系统参数', 1);
