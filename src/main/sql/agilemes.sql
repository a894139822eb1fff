-- The database that MysqlHelp reads, with the user and password that it names. No sample rows.
CREATE DATABASE IF NOT EXISTS agilemes DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'wms_user'@'%' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON agilemes.* TO 'wms_user'@'%';

USE agilemes;

CREATE TABLE IF NOT EXISTS manager (
    Name     VARCHAR(50) NOT NULL PRIMARY KEY,
    Password VARCHAR(50) NOT NULL
);

CREATE TABLE IF NOT EXISTS pid (
    ID       INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    Name     VARCHAR(100) NOT NULL,
    Code     VARCHAR(100) NOT NULL,
    Kind     VARCHAR(50),
    Maker    VARCHAR(100),
    Unit     VARCHAR(20),
    Stock    DECIMAL(12,3) NOT NULL DEFAULT 0,
    MinStock DECIMAL(12,3) NOT NULL DEFAULT 0,
    Field    VARCHAR(50),
    Period   INT NOT NULL DEFAULT 0,
    Memo     VARCHAR(255),
    Picture  MEDIUMBLOB,
    Hide     TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS stockdetail (
    ID        INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SheetNo   VARCHAR(50) NOT NULL,
    Operation INT NOT NULL,
    PID       INT NOT NULL,
    Name      VARCHAR(100),
    Code      VARCHAR(100),
    Unit      VARCHAR(20),
    Qty       DECIMAL(12,3) NOT NULL DEFAULT 0
);
